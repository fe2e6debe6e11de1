package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for a loaded MoPub native ad: its view is made by the renderer that took it. */
public class NativeAd {
    private final MoPubAdRenderer renderer;

    NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }
}
