/*
 * Receives the ad SDK's initialization callback with an empty body, so the end of start-up changes
 * nothing on any screen.
 */
package ui;

import com.google.android.gms.ads.MobileAds;

/**
 * Answers the ad service's start-up; the screens need nothing from it. The int names the screen.
 */
public final class AdsInitListener implements MobileAds.InitializationListener {

    public final int screen;

    public AdsInitListener(int screen) {
        this.screen = screen;
    }

    @Override
    public void onInitialized() {
    }
}
