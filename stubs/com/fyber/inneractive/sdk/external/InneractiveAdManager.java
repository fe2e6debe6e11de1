package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber ad SDK's manager: it keeps the GDPR consent that it is given. */
public class InneractiveAdManager {
    private static Boolean gdprConsent;

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }
}
