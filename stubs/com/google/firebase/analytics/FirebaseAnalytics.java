package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase Analytics: it keeps each event and user property in {@link #records}. */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    public static final List<String> records = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Records any name and params unchecked, unlike Firebase Analytics, which validates event
     * names and drops invalid events.
     */
    public void logEvent(String name, Bundle params) {
        records.add("event " + name + (params == null ? "" : " " + params));
    }

    public void setUserProperty(String name, String value) {
        records.add("property " + name + "=" + value);
    }
}
