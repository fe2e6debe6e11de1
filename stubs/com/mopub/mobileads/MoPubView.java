package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

/**
 * Stand-in for a MoPub banner view. A load answers loaded on the main thread (and counts as an
 * impression), or failed after {@link #setLoadFails}(true). A destroyed banner answers nothing.
 */
public class MoPubView extends FrameLayout {
    private static boolean loadFails;

    private String adUnitId;
    private String keywords;
    private BannerAdListener listener;
    private boolean destroyed;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    /** Test switch: every banner load from now on fails (true) or answers loaded (false). */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** The ad fills its view: its size in dp. */
    public int getAdWidth() {
        return (int) (getWidth() / getResources().getDisplayMetrics().density);
    }

    public int getAdHeight() {
        return (int) (getHeight() / getResources().getDisplayMetrics().density);
    }

    public void loadAd() {
        boolean fails = loadFails;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (fails) {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
            } else {
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId));
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
