package com.mopub.network;

/** Stand-in for the MoPub SDK's impression listener. */
public interface ImpressionListener {
    void onImpression(String adUnitId, ImpressionData impressionData);
}
