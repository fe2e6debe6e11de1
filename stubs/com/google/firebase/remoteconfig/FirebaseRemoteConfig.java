package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config: no value is set on it, so every key reads as 0 or "". */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public long getLong(String key) {
        return 0;
    }

    public String getString(String key) {
        return "";
    }
}
