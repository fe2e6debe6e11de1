package cn.thinkingdata.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ThinkingAnalytics SDK: one instance per app id, each with its own stable
 * distinct id. Nothing leaves the machine.
 */
public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private final String distinctId = UUID.randomUUID().toString();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
            instances.put(appId, instance);
        }
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }
}
