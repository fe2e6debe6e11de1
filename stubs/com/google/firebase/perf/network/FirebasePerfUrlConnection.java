package com.google.firebase.perf.network;

/** Stand-in for Firebase Performance's connection wrapper: it hands the connection on unchanged. */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
