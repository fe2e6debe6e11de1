package com.mopub.nativeads;

import org.json.JSONObject;

/** Stand-in for the InMobi adapter's GDPR hand-over: it keeps the consent dictionary it is given. */
public class InMobiGDPR {
    private static JSONObject consentDictionary;

    public static void setGDPRConsentDictionary(JSONObject dictionary) {
        consentDictionary = dictionary;
    }

    public static JSONObject getGDPRConsentDictionary() {
        return consentDictionary;
    }
}
