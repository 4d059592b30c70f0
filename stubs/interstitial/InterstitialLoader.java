package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadRequest;

/**
 * Stand-in for the ad service's interstitial ad and its loader. The ad service is not rebuilt
 * here: a load hands the callback an ad for the unit on the main thread, and nothing is shown.
 */
public final class InterstitialLoader {

    /** Told how a load ended. */
    public abstract static class LoadCallback {
        public abstract void onAdLoaded(InterstitialLoader ad);

        public abstract void onAdFailedToLoad(String error);
    }

    public final String adUnitId;

    public InterstitialLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialLoader(adUnitId)));
    }
}
