package com.google.android.gms.ads;

/** Stand-in for an AdMob ad request (it carries no targeting). */
public class AdRequest {
    /** AdMob's error code when an ad request has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
