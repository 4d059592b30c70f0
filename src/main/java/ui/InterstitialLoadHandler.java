/*
 * Stores the result of an interstitial load in the mystery screen that asked for it, casting the
 * stored object by screen code. A success stores the loaded ad; a failure stores null, so the
 * screen does not keep an earlier ad.
 */
package ui;

import com.pelnenex.prayeronthego.AnotherActivity;
import com.pelnenex.prayeronthego.GloriousMystery;
import com.pelnenex.prayeronthego.LuminousMystery;
import com.pelnenex.prayeronthego.SorrowfulMystery;

import interstitial.InterstitialLoader;

/**
 * Keeps a loaded interstitial in its mystery screen and clears it when a load fails: 0 Joyful,
 * 1 Glorious, 2 Luminous, 3 Sorrowful.
 */
public final class InterstitialLoadHandler extends InterstitialLoader.LoadCallback {

    public final Object activity;
    public final int screen;

    public InterstitialLoadHandler(Object activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onAdLoaded(InterstitialLoader ad) {
        keep(ad);
    }

    @Override
    public void onAdFailedToLoad(String error) {
        keep(null);
    }

    private void keep(InterstitialLoader ad) {
        // These codes run from 0 to 3, unlike ActivityRunnable's 3 to 6; any other value is
        // treated as Sorrowful.
        switch (screen) {
            case 0:
                ((AnotherActivity) activity).interstitialAd = ad;
                break;
            case 1:
                ((GloriousMystery) activity).interstitialAd = ad;
                break;
            case 2:
                ((LuminousMystery) activity).interstitialAd = ad;
                break;
            default:
                ((SorrowfulMystery) activity).interstitialAd = ad;
                break;
        }
    }
}
