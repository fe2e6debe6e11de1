package com.mopub.nativeads;

import java.util.EnumSet;

/** Stand-in for a MoPub native ad request: the assets it may ask for; the stand-in loader reads none of it. */
public class RequestParameters {
    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT }

    private RequestParameters() {
    }

    public static class Builder {
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
