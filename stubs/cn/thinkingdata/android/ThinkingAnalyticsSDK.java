/*
 * Events and user properties only go into records here, where the ThinkingData SDK queues them and
 * uploads them to its server.
 */
package cn.thinkingdata.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the ThinkingAnalytics SDK: one instance per app id, each with its own stable
 * distinct id. It keeps what it is given in {@link #records}; nothing leaves the machine.
 */
public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private final String distinctId = UUID.randomUUID().toString();
    public final List<String> records = new ArrayList<>();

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

    public void track(String eventName) {
        records.add("track " + eventName);
    }

    public void track(String eventName, JSONObject properties) {
        records.add("track " + eventName + " " + properties);
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        records.add("track " + eventName + " " + properties + " at " + time.getTime() / 1000 + " " + timeZone.getID());
    }

    public void user_set(JSONObject properties) {
        records.add("user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        records.add("user_setOnce " + properties);
    }

    public void user_add(JSONObject properties) {
        records.add("user_add " + properties);
    }
}
