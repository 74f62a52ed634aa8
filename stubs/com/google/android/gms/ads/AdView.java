// Stand-in for the Google Mobile Ads banner: an empty view that reaches no network and logs its request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    // the banner's slot: the full width, 50dp high
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Size is ignored, though the library needs one before loadAd.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner requested");
    }
}
