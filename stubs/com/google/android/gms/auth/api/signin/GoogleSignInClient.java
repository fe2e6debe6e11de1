package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Google sign-in client of one app. */
public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Answers with the account that signed in before; with none, it fails (sign-in required). */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // The failure here is a plain Exception, not the ApiException that Google sign-in gives.
        return account != null ? new Task<>(account, null) : new Task<>(null, new Exception("sign-in required"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget(context);
        return new Task<>(null, null);
    }
}
