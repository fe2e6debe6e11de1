package com.google.android.gms.games;

/** Stand-in for the result codes of the Play Games screens. */
public final class GamesActivityResultCodes {
    /** The player signed out from a games screen. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
