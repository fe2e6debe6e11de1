package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for Google sign-in: the device has one local player, whose id is made at its first
 * sign-in; the app's preferences keep the last signed-in account and the scopes it granted.
 */
public final class GoogleSignIn {
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /**
     * The options are not kept here, while Google sign-in's client signs in with them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        String scopes = store.getString("scopes", null);
        return scopes == null ? null : new GoogleSignInAccount(store.getString("id", ""), "Local player", scopes.split(" "));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /** Stand-in for the sign-in screen: the local player signs in and grants the options' scopes. */
    public static GoogleSignInAccount signInLocalPlayer(Context context, GoogleSignInOptions options) {
        SharedPreferences store = store(context);
        StringBuilder scopes = new StringBuilder();
        for (Scope scope : options.getScopeArray()) {
            scopes.append(scopes.length() == 0 ? "" : " ").append(scope.getScopeUri());
        }
        store.edit().putString("id", store.getString("id", UUID.randomUUID().toString()))
                .putString("scopes", scopes.toString()).apply();
        return getLastSignedInAccount(context);
    }

    static void forget(Context context) {
        store(context).edit().remove("scopes").apply();
    }
}
