package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/** Stand-in for Google Play services' API client: it connects while a player is signed in on the device. */
public class GoogleApiClient {
    private final Context context;
    private boolean connected;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        // The state is set at once here, while Play services connects asynchronously and reports
        // the result through callbacks.
        connected = GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
