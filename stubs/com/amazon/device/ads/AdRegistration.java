package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for the Amazon ad SDK's registration: it keeps the app id; the other settings change nothing. */
public class AdRegistration {
    static String appId;

    /**
     * Only stores the id and returns nothing, where the Amazon SDK returns its AdRegistration
     * instance.
     */
    public static void getInstance(String applicationId, Context context) {
        appId = applicationId;
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void useGeoLocation(boolean enable) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
