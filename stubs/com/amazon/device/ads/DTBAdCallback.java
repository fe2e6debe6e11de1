package com.amazon.device.ads;

/** Stand-in for the Amazon ad SDK's bid callback. */
public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
