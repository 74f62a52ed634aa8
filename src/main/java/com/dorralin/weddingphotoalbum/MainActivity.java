/*
 * Runs a screen of tappable views that each open Edit_Activity with a different numeric choice.
 * When a network is present at creation, a smart banner ad is added to the adView container;
 * otherwise that container is hidden. Each tap in onclick also requests a fresh interstitial ad,
 * then starts Edit_Activity with an int extra "data" and a custom slide animation. The back key
 * starts Splash with a reverse animation rather than simply finishing this activity.
 */
package com.dorralin.weddingphotoalbum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12, iv13, iv14, iv15, iv16, iv17, iv18, iv19, iv20;
	ImageView iv21, iv22, iv23, iv24, iv25, iv26, iv27, iv28, iv29, iv30, iv31, iv32, iv33, iv34, iv35, iv36, iv37, iv38, iv39, iv40;
	ImageView iv41, iv42, iv43, iv44, iv45, iv46, iv47, iv48, iv49, iv50;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The connectivity check runs only here, once per creation, so a connection gained later
		// does not add a banner until the activity is recreated.
		if(isOnline()){
			AdView adview=new AdView(this);
			// SMART_BANNER lets the ad library size the banner to the screen width.
			adview.setAdSize(AdSize.SMART_BANNER);
			// The AdView needs its ad unit id before loadAd is called on it.
			adview.setAdUnitId(Glob.BANNER_AD_PUB_ID);
			
			
			((RelativeLayout)findViewById(R.id.adView)).addView(adview);
			
			
			// loadAd returns at once and the banner fills in when the request finishes.
			AdRequest adr = new AdRequest.Builder().build();
			
			adview.loadAd(adr);
		}	
		else{
			// GONE rather than INVISIBLE, so the empty container takes no layout space when
			// offline.
			findViewById(R.id.adView).setVisibility(View.GONE);
		}	
	}

	/**
	 * makeCustomAnimation and startActivity(Intent, Bundle) need API 16, which is why the NewApi
	 * lint check is suppressed on this handler.
	 */
	@SuppressLint("NewApi")
	public void onclick(View v) {
		
		
		// A new interstitial is built on every tap and kept only by this local variable and the
		// listener that captures it.
		final InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(Glob.AD_UNIT_ID);
		
		AdRequest adRequest = new AdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		 .build();
		interstitialAd.loadAd(adRequest);
		
		// The ad is shown here only if it is already loaded; otherwise onAdLoaded below shows it
		// when the request completes.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		    }
		interstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				    }
				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				
				
			}
		});
		Intent in = new Intent(MainActivity.this, Edit_Activity.class);
		// CLEAR_TOP: if Edit_Activity is already in the task, the activities above it are closed
		// and that instance receives the intent instead of a new copy stacking up.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
		// The view id picks a 1-based index for Edit_Activity, e.g. tapping R.id.i5 sends data=5.
		// Ids other than i1 to i22 reach default, so nothing starts although the interstitial
		// request has already been made.
		switch (v.getId()) {
		case R.id.i1:
			in.putExtra("data", 1);
			// animation1 plays on the incoming screen and animation2 on this one as it leaves; the
			// same pair is used in every case.
			Bundle bndlAnimation1 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation1);

			break;
		
		case R.id.i2:
			in.putExtra("data", 2);
			Bundle bndlAnimation2 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation2);

			
			break;
		
		case R.id.i3:
			in.putExtra("data", 3);
			Bundle bndlAnimation3 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation3);

			
			break;
		
		case R.id.i4:
			in.putExtra("data", 4);
			Bundle bndlAnimation4 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation4);

			break;
		
		case R.id.i5:
			in.putExtra("data", 5);
			Bundle bndlAnimation5 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation5);

			break;
		
		case R.id.i6:
			in.putExtra("data", 6);
			Bundle bndlAnimation6 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation6);

			break;
		
		case R.id.i7:
			in.putExtra("data", 7);
			Bundle bndlAnimation7 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation7);

			break;
		
		case R.id.i8:
			in.putExtra("data", 8);
			Bundle bndlAnimation8 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation8);

			
			break;
		
		case R.id.i9:
			in.putExtra("data", 9);
			Bundle bndlAnimation9 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation9);

			break;
		
		case R.id.i10:
			in.putExtra("data", 10);
			Bundle bndlAnimation10 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation10);

			break;
		
		case R.id.i11:
			in.putExtra("data", 11);
			Bundle bndlAnimation11 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation11);

			break;
		
		case R.id.i12:
			in.putExtra("data", 12);
			Bundle bndlAnimation12 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation12);

			break;
		
		case R.id.i13:
			in.putExtra("data", 13);
			Bundle bndlAnimation13 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation13);

			break;
		
		case R.id.i14:
			in.putExtra("data", 14);
			Bundle bndlAnimation14 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation14);

			break;
		
		case R.id.i15:
			in.putExtra("data", 15);
			Bundle bndlAnimation15 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation15);

			break;
		
		case R.id.i16:
			in.putExtra("data", 16);
			Bundle bndlAnimation16 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation16);

			break;
		
		case R.id.i17:
			in.putExtra("data", 17);
			Bundle bndlAnimation17 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation17);

			break;
		
		case R.id.i18:
			in.putExtra("data", 18);
			Bundle bndlAnimation18 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation18);

			break;
		
		case R.id.i19:
			in.putExtra("data", 19);
			Bundle bndlAnimation19 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation19);

			break;
		
		case R.id.i20:
			in.putExtra("data", 20);
			Bundle bndlAnimation20 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation20);

			break;
		
		case R.id.i21:
			in.putExtra("data", 21);
			Bundle bndlAnimation21 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation21);

			break;
		
		case R.id.i22:
			in.putExtra("data", 22);
			Bundle bndlAnimation22 = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation1,
					R.anim.animation2).toBundle();
			startActivity(in, bndlAnimation22);

			break;
		
		default:
			break;
		}
		
	}

	
//Checks for network connectivity
	public boolean isOnline() {
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before isConnectedOrConnecting.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A connection that is still being set up counts as online, so the banner may be requested
		// before the link is fully usable.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Back goes forward to Splash instead of calling super; with CLEAR_TOP, if Splash is
		// already lower in the task, this activity is closed along with anything else above it.
		Intent in=new Intent(getApplicationContext(),Splash.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// animation3 and animation4 give the reverse of the transition used when opening
		// Edit_Activity.
		Bundle bndlAnimation = ActivityOptions
		  .makeCustomAnimation(getApplicationContext(), R.anim.animation3,
		    R.anim.animation4).toBundle();
		startActivity(in,bndlAnimation);
	}
}
