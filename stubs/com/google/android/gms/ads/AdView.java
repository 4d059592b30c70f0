package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.AdLoadRequest;

/**
 * Stand-in for the ad service's banner view. The ad service is not rebuilt here: the view holds
 * its place in the layout and keeps the last request until it is destroyed.
 */
public class AdView extends View {

    public AdLoadRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request. */
    public final void loadAd(AdLoadRequest request) {
        // Only stores the request; real AdView fetches and displays a banner.
        this.request = request;
    }

    /** Destroys the banner. */
    public final void destroy() {
        request = null;
    }
}
