package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: the current token is whatever the Facebook login
 * (here, the game or a test) last set.
 */
public class AccessToken {
    private static AccessToken current;
    private final String token;

    /**
     * Takes only the token, where the Facebook SDK's constructor also needs app and user ids.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
