package com.gameanalytics.sdk;

/** Stand-in for the GameAnalytics SDK's progression status. */
public enum GAProgressionStatus {
    Start, Complete, Fail
}
