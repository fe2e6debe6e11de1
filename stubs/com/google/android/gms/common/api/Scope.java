package com.google.android.gms.common.api;

/** Stand-in for a Google sign-in scope: a name; two scopes of one name are equal. */
public final class Scope {
    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    public String getScopeUri() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
