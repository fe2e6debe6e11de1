package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for a Google sign-in account: the device's local player and the scopes it granted. */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final Set<Scope> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String id, String displayName, String[] scopeNames) {
        this.id = id;
        this.displayName = displayName;
        for (String name : scopeNames) {
            grantedScopes.add(new Scope(name));
        }
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
