package com.mopub.common.privacy;

/** Stand-in for the MoPub SDK's consent states. */
public enum ConsentStatus { UNKNOWN, EXPLICIT_YES, EXPLICIT_NO }
