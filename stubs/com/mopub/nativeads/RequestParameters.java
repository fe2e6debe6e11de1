package com.mopub.nativeads;

import java.util.EnumSet;

/** Stand-in for a MoPub native ad request: the assets it asks for. */
public class RequestParameters {
    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT }

    public final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(EnumSet<NativeAdAsset> desiredAssets) {
        this.desiredAssets = desiredAssets;
    }

    public static class Builder {
        private EnumSet<NativeAdAsset> desiredAssets = EnumSet.noneOf(NativeAdAsset.class);

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            desiredAssets = assets;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(desiredAssets);
        }
    }
}
