/*
 * Tests AdPlugIn's static helpers under Robolectric: network state, country, network time,
 * foreground check, ThinkingAnalytics routing and Firebase Remote Config reads. The helpers work
 * through the static currentactivity, so setUp replaces it with a fresh activity for each case.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdPlugInTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPlugIn.currentactivity = activity;
    }

    @Test
    public void networkStateAndCountry() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active network, so the result is 1; removing it gives 0. The
        // helper returns an int, not a boolean.
        assertEquals(1, AdPlugIn.isNetworkConnected());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, AdPlugIn.isNetworkConnected());

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso("de");
        // The network country ISO comes back uppercased: "de" becomes "DE".
        assertEquals("DE", AdPlugIn.getNetCountry());

        ShadowSystemClock.setNetworkTimeAvailable(true);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        // With network time available, the result is in seconds and at least the 100 seconds
        // advanced.
        assertTrue(AdPlugIn.getRealNetUTCTimeSec() >= 100);
        ShadowSystemClock.setNetworkTimeAvailable(false);
        // Without network time the helper returns 0 rather than falling back to the device clock.
        assertEquals(0, AdPlugIn.getRealNetUTCTimeSec());
    }

    @Test
    public void appIsAliveOnlyInTheForeground() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertEquals(1, AdPlugIn.isAAli(activity, activity.getPackageName()));
        // The same process object is changed after registration; the second check relies on the
        // shadow keeping that object, and a cached process gives 0.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertEquals(0, AdPlugIn.isAAli(activity, activity.getPackageName()));
    }

    @Test
    public void roiEventsGoToTheRoiAppOrElseTheMainApp() throws Exception {
        AdPlugIn.tgaMainAppID = "main";
        // An empty ROI app id sends the ROI events to the main app.
        AdPlugIn.tgaRoiAppID = "";
        ThinkingAnalyticsSDK main = ThinkingAnalyticsSDK.sharedInstance(activity, "main");
        ThinkingAnalyticsSDK roi = ThinkingAnalyticsSDK.sharedInstance(activity, "roi");
        JSONObject properties = new JSONObject().put("revenue", 1);
        AdPlugIn.TGAAdEventUTC("ad_revenue", properties, new Date(5000));
        // Date(5000) is recorded as "at 5 UTC", so event times are sent in whole seconds.
        assertEquals("track ad_revenue {\"revenue\":1} at 5 UTC", main.records.get(main.records.size() - 1));

        AdPlugIn.tgaRoiAppID = "roi";
        // With a ROI id set, the user-add properties go only to that app, giving exactly one
        // record.
        AdPlugIn.addTGARoiUserProperties(properties);
        assertEquals(Collections.singletonList("user_add {\"revenue\":1}"), roi.records);
        AdPlugIn.TGAAdEvent("level_start");
        // Plain events still go to the main app after a ROI id is set.
        assertTrue(main.records.contains("track level_start"));
    }

    @Test
    public void remoteConfigReadsTheValuesSetOnIt() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("banner_show_cd", 30L);
        defaults.put("reward_video_hp", "US:1");
        // Values come only from the defaults here, with no fetch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        assertEquals(30L, AdPlugIn.getFrieBaseCfgLong("banner_show_cd"));
        assertEquals("US:1", AdPlugIn.getFrieBaseCfgString("reward_video_hp"));
        // A key that was never set reads as 0 for a long and "" for a string, not null.
        assertEquals(0L, AdPlugIn.getFrieBaseCfgLong("never_set"));
        assertEquals("", AdPlugIn.getFrieBaseCfgString("never_set"));
    }
}
