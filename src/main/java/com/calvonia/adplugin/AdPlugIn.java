/*
 * Holds the static state that every part of the plug-in reads: the host type, the current activity
 * and callback interfaces, the feature switches the game sets before use, and the game center id.
 * It also answers device questions (network, screen size, foreground app, country, network time,
 * install time, advertising id). It forwards events and user properties to Firebase,
 * ThinkingAnalytics, Facebook and Tenjin. Most helpers read currentactivity and return 0, an empty
 * string or nothing while it is null, so it must be set before their answers mean anything. The
 * native methods are implemented by the Cocos2d-x game, and calling one before its library is
 * loaded throws UnsatisfiedLinkError.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.cfqy.sdk.base.CallBackInterfaceForJS;
import com.cfqy.sdk.base.CallBackInterfaceForUnity;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tenjin.android.TenjinSDK;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The plug-in's shared state: who called it (call type and the host's callback interfaces), the
 * configuration that the game sets before it calls the plug-in, device helpers and the analytics
 * forwarding.
 */
public class AdPlugIn {
    private static final String LOG_TAG = "AdPlugIn";

    /**
     * Null until the host sets it.
     */
    public static CallType call_type;
    /**
     * Most helpers below return 0 or "", or do nothing, while this is null. The ThinkingAnalytics
     * and advertising-id helpers pass it on unchecked.
     */
    public static Activity currentactivity;
    public static CallBackInterfaceForUnity callbackinterfaceforunity;
    public static CallBackInterfaceForJS callbackinterfaceforjs;
    public static Map<String, String> jssubscribemap;
    public static int notifyAudio;

    // Configuration: the game sets these before it calls the plug-in.
    public static boolean isUseF = false;
    public static boolean isUseFiA = false;
    public static boolean isUseGA = false;
    public static boolean isUseT = false;
    public static boolean isUseTG = false;
    public static boolean isUseIn = false;
    public static boolean isUsePPS = false;
    public static boolean isUseRVHP = false;
    public static boolean isSIAN = false;
    public static boolean isTIS = false;
    public static boolean isUseLoadingView = false;
    public static boolean isUseOwnGDPRDialog = false;
    public static boolean isUseOwnGDPRDialogTestMode = false;
    public static boolean isDebugPurchaseWithServer = false;
    public static boolean isNewAdFetch = false;
    /**
     * Empty by default. tgaRoi() falls back to the main app id while tgaRoiAppID is empty.
     */
    public static String tgaMainAppID = "";
    public static String tgaRoiAppID = "";
    public static String tenjinApiKey = "";

    /**
     * Starts empty and changes only through setGCUID.
     */
    private static String gcUID = "";
    private static boolean isGASNoEnd = false;
    /**
     * Goes up by one per addRVCompleteAutoSend call. As an int, it wraps to a negative value past
     * Integer.MAX_VALUE.
     */
    private static int rvCompleteCount = 0;

    // Implemented by the Cocos2d-x game.
    public static native void nativeStartAudio();
    public static native void nativeFinishAudio();
    public static native void nativeShowBanner();
    public static native void nativeFailedBanner();
    public static native void nativeClickBanner();
    public static native void nativeShowAd();
    public static native void nativeHideAd();
    public static native void nativeClickAd();
    public static native void nativeFetchFailedAd();
    public static native void nativeFetchSuccessdAd();
    public static native void nativeFinishReward(String markkey);
    public static native void nativeNotFinishReward(String markkey);
    public static native void nativeShowGDPRDialog(int isReq, String privacyUrl, String vendorsListUrl);
    public static native void nativePurchaseID(String productid, boolean success, boolean isRecover);
    public static native void nativeGetProductPrice(String productid, String currencycode, String detailinfo, boolean success);
    public static native void nativGetGameCenterScores(int code, String data);
    public static native void nativeFacebookGetFriendsImageSuccess(String path);
    public static native void nativeFacebookGetFriendsImageFailed(String userid);

    public static boolean getIsUseF() { return isUseF; }
    public static boolean getIsUseFiA() { return isUseFiA; }
    public static boolean getIsUseGA() { return isUseGA; }
    public static boolean getIsUseT() { return isUseT; }
    public static boolean getIsUseTG() { return isUseTG; }
    public static boolean getIsUseIn() { return isUseIn; }
    public static boolean getIsUsePPS() { return isUsePPS; }
    public static boolean getIsUseRVHP() { return isUseRVHP; }
    public static boolean getIsSIAN() { return isSIAN; }
    public static boolean getIsTIS() { return isTIS; }
    public static boolean getIsUseLoadingView() { return isUseLoadingView; }
    public static boolean getIsUseOwnGDPRDialog() { return isUseOwnGDPRDialog; }
    public static boolean getIsUseOwnGDPRDialogTestMode() { return isUseOwnGDPRDialogTestMode; }
    public static boolean getIsDebugPurchaseWithServer() { return isDebugPurchaseWithServer; }
    public static boolean getisNewAdFetch() { return isNewAdFetch; }
    public static String getTGAMainAppID() { return tgaMainAppID; }
    public static String getTGARoiAppID() { return tgaRoiAppID; }

    public static String getGCUID() { return gcUID; }
    public static void setGCUID(String uid) { gcUID = uid; }

    /** Whether the GameAnalytics session is left open (not ended) when the game goes to the background. */
    public static void setIsGASNoEnd(boolean noEnd) { isGASNoEnd = noEnd; }

    /** Counts a completed rewarded video. */
    public static void addRVCompleteAutoSend() { rvCompleteCount++; }

    /** 1 when the device has a connected network, else 0. */
    public static int isNetworkConnected() {
        // Without an activity there is no service to ask, so the answer is 0.
        if (currentactivity == null) return 0;
        ConnectivityManager cm = (ConnectivityManager) currentactivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end in 0, as does a network that is present
        // but not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }

    public static boolean isPad(Activity activity) {
        // screenLayout packs several fields, and the mask keeps only the size bits. Large and
        // extra-large both count as a pad, while small and normal do not.
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 1 when the app of packageName is alive in the foreground, else 0. */
    public static int isAAli(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or its list can be null, and both cases fall through to 0.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name must match exactly. A process named with a suffix, such as
                // pkg:remote, does not count, and neither does one that is alive but not in the
                // foreground.
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /** The country of the mobile network, upper case, or "" when there is none. */
    public static String getNetCountry() {
        if (currentactivity == null) return "";
        TelephonyManager tm = (TelephonyManager) currentactivity.getSystemService(Context.TELEPHONY_SERVICE);
        // For example, "us" becomes "US". Locale.ROOT makes the case change the same in every
        // locale, so the Turkish dotted-i rule never applies.
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    /** The network's UTC time in seconds, or 0 when the device has no network time. */
    public static long getRealNetUTCTimeSec() {
        // currentNetworkTimeClock exists from API 33 (TIRAMISU), so older devices always get 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return 0;
        try {
            // The clock throws when no network time is known, and that or any other runtime
            // failure gives 0. The division truncates, so 12345999 ms gives 12345 s.
            return SystemClock.currentNetworkTimeClock().millis() / 1000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** When the game was first installed, in UTC seconds, or 0 when unknown. */
    public static long getFirstTimeSec() {
        if (currentactivity == null) return 0;
        try {
            // firstInstallTime is in milliseconds, and dividing by 1000 drops the remainder. A
            // package that cannot be found, or any other failure, gives 0.
            return currentactivity.getPackageManager().getPackageInfo(currentactivity.getPackageName(), 0).firstInstallTime / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The advertising id, or null when it cannot be had. Not on the main thread. */
    public static AdvertisingIdClient.Info getAdvertisInfo() {
        try {
            // The call blocks while it asks Play services, which is why it must not run on the
            // main thread. Any failure is logged and gives null, so callers must check for null.
            return AdvertisingIdClient.getAdvertisingIdInfo(currentactivity);
        } catch (Exception e) {
            Log.e(LOG_TAG, "getAdvertisInfo: " + e);
            return null;
        }
    }

    public static long getFrieBaseCfgLong(String key) {
        // Reads the value that remote config holds for the key at this moment, without fetching.
        // getFrieBaseCfgString does the same for strings.
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public static String getFrieBaseCfgString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static void firebaseEvent(String eventName) {
        firebaseEvent(eventName, null);
    }

    /**
     * bundle may be null, which is what the one-argument form passes.
     */
    public static void firebaseEvent(String eventName, Bundle bundle) {
        if (currentactivity == null) return;
        FirebaseAnalytics.getInstance(currentactivity).logEvent(eventName, bundle);
    }

    public static void firebaseSetUserProperty(String name, String value) {
        if (currentactivity == null) return;
        FirebaseAnalytics.getInstance(currentactivity).setUserProperty(name, value);
    }

    private static ThinkingAnalyticsSDK tgaMain() {
        // sharedInstance is asked again on every event, with the main app id read at that moment.
        return ThinkingAnalyticsSDK.sharedInstance(currentactivity, getTGAMainAppID());
    }

    private static ThinkingAnalyticsSDK tgaRoi() {
        // With no ROI app id set, ROI events and user properties go to the main app's instance.
        return getTGARoiAppID().isEmpty() ? tgaMain() : ThinkingAnalyticsSDK.sharedInstance(currentactivity, getTGARoiAppID());
    }

    public static void TGAAdEvent(String eventName) {
        tgaMain().track(eventName);
    }

    public static void TGAAdEvent(String eventName, JSONObject properties) {
        tgaMain().track(eventName, properties);
    }

    public static void TGAAdEventUTC(String eventName, JSONObject properties, Date time) {
        // The UTC zone goes with the given time, so the event is stamped with that instant
        // whatever the device's own zone is.
        tgaRoi().track(eventName, properties, time, TimeZone.getTimeZone("UTC"));
    }

    public static void setTGARoiAdUserProperties(JSONObject properties) {
        tgaRoi().user_set(properties);
    }

    public static void setTGARoiUserPropertiesOnce(JSONObject properties) {
        tgaRoi().user_setOnce(properties);
    }

    public static void addTGARoiUserProperties(JSONObject properties) {
        tgaRoi().user_add(properties);
    }

    public static void facebookLogEvent(String eventName) {
        if (currentactivity == null) return;
        AppEventsLogger.newLogger(currentactivity).logEvent(eventName);
    }

    public static void FacebookEventWithBundle(String eventName, Bundle params) {
        if (currentactivity == null) return;
        AppEventsLogger.newLogger(currentactivity).logEvent(eventName, params);
    }

    public static void FacebookLogPurchase(double price, String currencyCode) {
        if (currentactivity == null) return;
        try {
            // BigDecimal.valueOf uses the double's shortest decimal form, so 0.99 stays 0.99
            // rather than its binary expansion. An unknown currency code throws
            // IllegalArgumentException, which is logged, and the purchase is then not sent.
            AppEventsLogger.newLogger(currentactivity).logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currencyCode));
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "FacebookLogPurchase: " + e);
        }
    }

    public static void setFacebookUserProperties(Bundle properties) {
        // Sends the properties with no completion callback; unlike the other Facebook calls, it
        // does not check currentactivity.
        AppEventsLogger.updateUserProperties(properties, null);
    }

    public static void tenjinEvent(String eventName) {
        if (currentactivity == null) return;
        // The instance is asked for on each event, so tenjinApiKey is read at that moment.
        TenjinSDK.getInstance(currentactivity, tenjinApiKey).eventWithName(eventName);
    }

    public static void tenjinPurchaseEvent(String productName, String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        if (currentactivity == null) return;
        // Quantity, unit price, purchase data and signature are passed to Tenjin's transaction
        // call as they are.
        TenjinSDK.getInstance(currentactivity, tenjinApiKey).transaction(productName, currencyCode, quantity, unitPrice, purchaseData, dataSignature);
    }
}
