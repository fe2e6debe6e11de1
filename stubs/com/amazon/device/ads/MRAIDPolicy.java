package com.amazon.device.ads;

/** Stand-in for the Amazon ad SDK's rich-media policies. */
public enum MRAIDPolicy { MOPUB }
