package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an AdMob interstitial. A load answers loaded on the main thread, or failed (no fill)
 * after {@link #setLoadFails}(true); a loaded ad that is shown answers opened, and closed when a
 * test closes it ({@link #closeShown}). As in the SDK, a load off the main thread throws
 * {@link IllegalStateException}.
 */
public class InterstitialAd {
    private static boolean loadFails;
    private static InterstitialAd shown;

    private AdListener adListener;
    private volatile boolean loading;
    private volatile boolean loaded;

    /** Test switch: every AdMob interstitial load from now on fails (true) or answers loaded (false). */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    /** Test switch: the user closes the AdMob interstitial on screen; it answers closed. */
    public static void closeShown() {
        InterstitialAd ad = shown;
        shown = null;
        if (ad != null && ad.adListener != null) ad.adListener.onAdClosed();
    }

    public InterstitialAd(Context context) {
    }

    /**
     * The ad unit id is dropped here, while AdMob throws IllegalStateException on a load with no
     * ad unit id set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("loadAd must be called on the main UI thread.");
        if (loading) return;
        loading = true;
        boolean fails = loadFails;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = !fails;
            if (adListener == null) return;
            if (fails) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            else adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdOpened();
        });
    }
}
