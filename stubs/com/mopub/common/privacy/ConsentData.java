package com.mopub.common.privacy;

/** Stand-in for the MoPub SDK's consent data: the stand-in has no policy pages, so its links are empty. */
public class ConsentData {
    public String getCurrentVendorListLink(String language) {
        return "";
    }

    public String getCurrentPrivacyPolicyLink(String language) {
        return "";
    }
}
