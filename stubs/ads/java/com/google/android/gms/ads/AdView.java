package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view: a plain, empty view. There is no ad service here, so a
 * request for an ad loads nothing and the banner stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here and ignores the request, unlike the real Google Mobile Ads AdView, which requests
     * an ad and shows it once it loads.
     */
    public void loadAd(AdRequest request) {
    }
}
