package com.dorralin.weddingphotoalbum;

// The app's ad unit ids; placeholders until the app is registered with the ad service.
public class Glob {
	/**
	 * Unit id for the banner.
	 */
	public static final String BANNER_AD_PUB_ID = "banner-ad-unit-id";
	/**
	 * Unit id for the interstitial, apart from the banner's.
	 */
	public static final String AD_UNIT_ID = "interstitial-ad-unit-id";
}
