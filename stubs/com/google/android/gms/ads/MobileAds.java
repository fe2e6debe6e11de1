package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's start: there is nothing to start. */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
