package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for MoPub's native ad view helper: the ad's view, made by the ad's renderer. */
public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /**
     * Unlike MoPub's helper, this one never renders the ad into the view, and a reused view comes
     * back unchanged.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return convertView != null ? convertView : nativeAd.createAdView(context, parent);
    }
}
