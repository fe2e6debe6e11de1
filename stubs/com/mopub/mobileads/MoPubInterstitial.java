package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

/**
 * Stand-in for a MoPub interstitial. A load answers loaded on the main thread, or failed after
 * {@link #setLoadFails}(true); a ready ad that is shown answers shown, and dismissed when a test
 * closes it ({@link #closeShown}). It can fetch again when it is neither loading, ready nor playing.
 */
public class MoPubInterstitial {
    private enum State { IDLE, LOADING, READY, SHOWING }

    private static boolean loadFails;
    private static MoPubInterstitial shown;

    private final String adUnitId;
    private volatile State state = State.IDLE;
    private InterstitialAdListener listener;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    /** Test switch: every interstitial load from now on fails (true) or answers loaded (false). */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    /** Test switch: the user closes the interstitial on screen; it answers dismissed. */
    public static void closeShown() {
        MoPubInterstitial ad = shown;
        shown = null;
        if (ad == null || ad.state != State.SHOWING) return;
        ad.state = State.IDLE;
        if (ad.listener != null) ad.listener.onInterstitialDismissed(ad);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (state == State.LOADING || state == State.SHOWING) return;
        state = State.LOADING;
        boolean fails = loadFails;
        new Handler(Looper.getMainLooper()).post(() -> {
            state = fails ? State.IDLE : State.READY;
            if (listener == null) return;
            if (fails) listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            else listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return state == State.READY;
    }

    public boolean isCanFetch() {
        return state == State.IDLE;
    }

    public boolean show() {
        if (state != State.READY) return false;
        state = State.SHOWING;
        shown = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId));
            if (listener != null) listener.onInterstitialShown(this);
        });
        return true;
    }

    /** Forgets that the ad is playing (when it never showed), so it can fetch again. */
    public void resetPlayStatus() {
        if (state == State.SHOWING) state = State.IDLE;
        if (shown == this) shown = null;
    }
}
