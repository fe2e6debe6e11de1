package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an Amazon bid request. It answers on the main thread with a bid for its slots, or
 * fails when the SDK has no app id, no slot is set, or after {@link #setLoadFails}(true).
 */
public class DTBAdRequest {
    private static boolean loadFails;

    private DTBAdSize[] sizes = new DTBAdSize[0];

    /** Test switch: every bid request from now on fails (true) or answers with a bid (false). */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        // Decides the result locally, where the Amazon SDK asks its bid server over the network.
        String error = AdRegistration.appId == null ? "no app id" : sizes.length == 0 ? "no slot" : loadFails ? "no bid" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) callback.onFailure(new AdError(error));
            else callback.onSuccess(new DTBAdResponse(sizes));
        });
    }
}
