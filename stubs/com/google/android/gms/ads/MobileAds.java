package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's start-up call. The ad service is not rebuilt here: starting it
 * only reports back that it is ready.
 */
public final class MobileAds {

    /** Told when the ad service has started. */
    public interface InitializationListener {
        void onInitialized();
    }

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        // Answers synchronously; real MobileAds calls back later.
        listener.onInitialized();
    }
}
