package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Stand-in for the games samples' GameHelper: a user-initiated sign-in signs the device's local
 * player in (no screen) and connects; on start, a player who signed in before connects again, and
 * with nobody signed in a sign-in starts only while automatic sign-ins are allowed. The listener
 * hears each connection on the main thread. A games screen that answers RESULT_RECONNECT_REQUIRED
 * signs the player out.
 */
public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    private final Activity activity;
    private final GoogleApiClient client;
    private GameHelperListener listener;
    private int maxAutoSignInAttempts = 3;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        client = new GoogleApiClient(activity);
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setMaxAutoSignInAttempts(int max) {
        maxAutoSignInAttempts = max;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        GoogleSignIn.signInLocalPlayer(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        connect();
    }

    public void onStart(Activity activity) {
        if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
            connect();
        } else if (maxAutoSignInAttempts > 0) {
            beginUserInitiatedSignIn();
        }
    }

    public void onStop() {
        client.disconnect();
    }

    public void disconnect() {
        client.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
            client.disconnect();
        }
    }

    private void connect() {
        client.connect();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (client.isConnected()) {
                listener.onSignInSucceeded();
            } else {
                listener.onSignInFailed();
            }
        });
    }
}
