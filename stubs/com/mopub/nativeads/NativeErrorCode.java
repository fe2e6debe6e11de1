package com.mopub.nativeads;

/** Stand-in for MoPub's native ad error codes: the stand-in's ads fail only for want of a fill. */
public enum NativeErrorCode { NETWORK_NO_FILL }
