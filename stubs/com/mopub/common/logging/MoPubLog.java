package com.mopub.common.logging;

/** Stand-in for the MoPub SDK's logging: its log levels. */
public class MoPubLog {
    public enum LogLevel { DEBUG, INFO }
}
