package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's start: it keeps the app id; there is nothing else to start. */
public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static String getAppId() {
        return appId;
    }
}
