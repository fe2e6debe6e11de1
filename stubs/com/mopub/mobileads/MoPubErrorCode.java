package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's error codes: the stand-in's ads fail only for want of a fill. */
public enum MoPubErrorCode { NO_FILL }
