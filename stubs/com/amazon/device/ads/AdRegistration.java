package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for the Amazon ad SDK's registration: it keeps the app id and the settings it is given. */
public class AdRegistration {
    static String appId;
    static boolean logging;
    static boolean testing;
    static boolean geoLocation;
    static MRAIDPolicy mraidPolicy;

    public static void getInstance(String applicationId, Context context) {
        appId = applicationId;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void useGeoLocation(boolean enable) {
        geoLocation = enable;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }
}
