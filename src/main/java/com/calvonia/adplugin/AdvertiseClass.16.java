package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.android.gms.ads.AdSize;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseClass {
    public static final String USERINFO_LOCAL_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_BANNER_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_ONCE_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_SET_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_ADD_FILENAME = StringObf.decrypt("");
    private static AdvertiseClass instance = null;
    final String LOG_TAG = StringObf.decrypt("");
    private boolean isPlayingAd;
    private Activity currentactivity = null;

    private Boolean openUserWeak;
    private long uwGameSec;
    private long uwLevelGameSec;
    private int uwLevelRegion;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UW_TYPE {
    }

    public void sendBannerEvents() {
        try {
            long nowTime = AdPlugIn.getRealNetUTCTimeSec();
            if (0 == nowTime) {
                nowTime = new Date().getTime() / 1000;
            }
            Date nDate = new Date(nowTime * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
            sdf.setTimeZone(TimeZone.getTimeZone(StringObf.decrypt("")));
            String day = sdf.format(nDate);
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_BANNER_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, ?> keys = sharedPreferences.getAll();
            Date loaddate;
            Set<String> sets = keys.keySet();
            boolean isApply = false;
            for (String tday : sets) {
                if (!day.contentEquals(tday)) {
                    String events = (String) keys.get(tday);
                    if (!events.isEmpty()) {
                        loaddate = new Date(Integer.valueOf(tday.substring(0, 4)) - 1900, Integer.valueOf(tday.substring(5, 7)) - 1, Integer.valueOf(tday.substring(8, 10)));
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(loaddate.getTime());
                        cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
                        Date sendDate = new Date(cal.getTimeInMillis());
                        JSONObject junionl = new JSONObject(events);
                        Iterator<?> keyslist = junionl.keys();
                        while (keyslist.hasNext()) {
                            String ev = (String) keyslist.next();
                            JSONObject nev = junionl.getJSONObject(ev);
                            AdPlugIn.TGAAdEventUTC(StringObf.decrypt(""), nev, sendDate);
                            if (BuildConfig.DEBUG) {
                                Log.d(LOG_TAG, StringObf.decrypt("") + nev.toString());
                            }
                        }
                        editor.remove(tday);
                        isApply = true;
                    }
                }
            }
            if (isApply) {
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendUserWeak(@UW_TYPE final int uw_type) {
        try {
            if (null == currentactivity) {
                return;
            }
            if (!openUserWeak) {
                return;
            }
            //读取配置
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String jodsStr = sharedPreferences.getString(StringObf.decrypt(""), "");
            JSONObject rjo = new JSONObject();
            if (!jodsStr.isEmpty()) {
                rjo = new JSONObject(jodsStr);
            }
            String savedDay = "";
            if (rjo.has(StringObf.decrypt(""))) {
                savedDay = rjo.getString(StringObf.decrypt(""));
            }
            boolean isNeedSave = false;
            // set when the call leaves nothing new to store
            boolean isSkipSave = false;
            String nowDay = (new SimpleDateFormat(StringObf.decrypt(""), Locale.US)).format(new Date());
            if (savedDay.isEmpty()) {
                rjo.put(StringObf.decrypt(""), nowDay);
                isNeedSave = true;
            }
            // a new day: report the collected counters and start over
            if (!savedDay.contentEquals(nowDay)) {
                String eventkey = StringObf.decrypt("");
                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    Bundle bundle = new Bundle();
                    Iterator<String> keys = rjo.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = String.valueOf(rjo.get(key));
                        bundle.putString(key, value);
                    }
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventkey, bundle);
                }
                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventkey, rjo);
                }
                rjo = new JSONObject();
                rjo.put(StringObf.decrypt(""), nowDay);
                isNeedSave = true;
            }
            long lt = 0;
            long nt;
            switch (uw_type) {
                case 1:
                    nt = sharedPreferences.getLong(StringObf.decrypt(""), 0);
                    nt = System.currentTimeMillis() / 1000 / 86400 + 1 - nt / 1000 / 86400;
                    rjo.put(StringObf.decrypt(""), nt);
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case 2:
                    uwGameSec = System.currentTimeMillis() / 1000;
                    if (!isNeedSave) {
                        isSkipSave = true;
                    }
                    break;
                case 3:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    nt = System.currentTimeMillis() / 1000 - uwGameSec;
                    if (nt > 0) {
                        lt = 0;
                        if (rjo.has(StringObf.decrypt(""))) {
                            lt = rjo.getLong(StringObf.decrypt(""));
                        }
                        rjo.put(StringObf.decrypt(""), lt + nt);
                    }
                    break;
                case 4:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case 5:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    lt = 0;
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case 6:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    lt = 0;
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case 7:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    lt = 0;
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case 8:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                default:
                    if (!isNeedSave) {
                        isSkipSave = true;
                    }
                    break;
            }
            if (!isSkipSave) {
                editor.putString(StringObf.decrypt(""), rjo.toString());
                editor.apply();
            }
        } catch (Exception ignore) {
        }
    }

    public void startLevel(final int pass_rgn) {
        uwLevelGameSec = System.currentTimeMillis() / 1000;
    }

    public void finishLevel(final int pass_rgn) {
        try {
            if (null == currentactivity) {
                return;
            }
            if (0 == uwLevelRegion) {
                return;
            }
            if (pass_rgn <= 0) {
                return;
            }

            StringObf.decrypt("");
            StringObf.decrypt("");
            StringObf.decrypt("");
            // levels are grouped in regions of 20
            int nr = pass_rgn / 20;
            String n = (nr * 20 + 1) + StringObf.decrypt("") + ((nr + 1) * 20);
            String c = (uwLevelRegion * 20 + 1) + StringObf.decrypt("") + ((uwLevelRegion + 1) * 20);

            if (!c.contentEquals(n)) {
                return;
            }
            //读取配置
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //更新数据
            String sregion = sharedPreferences.getString(StringObf.decrypt(""), "");
            String stimelist = sharedPreferences.getString(StringObf.decrypt(""), "");
            if (!sregion.contentEquals(n)) {
                stimelist = "";
                editor.putString(StringObf.decrypt(""), n);
            }
            List<String> timelist = new ArrayList<>();
            if (!stimelist.isEmpty()) {
                String[] timeParts = stimelist.split(StringObf.decrypt(""));
                timelist = new ArrayList<>(Arrays.asList(timeParts));
            }
            long ts = System.currentTimeMillis() / 1000;
            ts = ts - uwLevelGameSec;
            if (timelist.size() >= pass_rgn) {
                timelist.set(pass_rgn - 1, "" + ts);
            } else {
                int cs = pass_rgn - timelist.size() - 1;
                for (int ii = 0; ii < cs; ++ii) {
                    timelist.add(StringObf.decrypt(""));
                }
                timelist.add("" + ts);
            }
            stimelist = TextUtils.join(StringObf.decrypt(""), timelist);
            if (AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), stimelist);
                AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), n);
            }
            if (AdPlugIn.getIsUseTG()) {
                updateTGARoiProperties(StringObf.decrypt(""), stimelist);
                updateTGARoiProperties(StringObf.decrypt(""), n);
            }
            editor.putString(StringObf.decrypt(""), stimelist);
            editor.apply();
        } catch (Exception ignore) {
        }
    }

    public void showTestActivity() {
    }

    public void fetchNormalVideo() {
    }

    public void showNormalVideo() {
    }

    private int getNavigationBarHeight(Activity activity) {
        int result = 0;
        return result;
    }

    public void hideBigAd() {
    }

    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private boolean isCanFetchAd() {
        if (AdPlugIn.getisNewAdFetch()) {
            return !isPlayingAd;
        }
        return true;
    }

    public void sendTGARoiProperties() {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        Map<String, ?> keys = sharedPreferences.getAll();
        JSONObject rjo = new JSONObject();
        Set<String> ks = keys.keySet();
        try {
            for (String k : ks) {
                rjo.put(k, keys.get(k));
            }
            if (BuildConfig.DEBUG) {
                Log.d(LOG_TAG, StringObf.decrypt("") + rjo.toString());
            }
            if (rjo.length() > 0) {
                AdPlugIn.setTGARoiAdUserProperties(rjo);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkAndSetTGAProperties(String event) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_ONCE_FILENAME, Context.MODE_PRIVATE);
        Boolean issend = sharedPreferences.getBoolean(event, false);
        if (!issend) { //需要发送，并且记录
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(event, true);
            editor.apply();
        }
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + event + StringObf.decrypt("") + issend);
        }
        return issend;
    }

    public void sendAddTGARoiProperties() {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_ADD_FILENAME, Context.MODE_PRIVATE);
        Map<String, ?> keys = sharedPreferences.getAll();
        JSONObject rjo = new JSONObject();
        Set<String> ks = keys.keySet();
        try {
            for (String k : ks) {
                rjo.put(k, keys.get(k));
            }
            if (BuildConfig.DEBUG) {
                Log.d(LOG_TAG, StringObf.decrypt("") + rjo.toString());
            }
            if (rjo.length() > 0) {
                AdPlugIn.addTGARoiUserProperties(rjo);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addTGARoiProperties(JSONObject property) {
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + property.toString());
        }
        try {
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_ADD_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, ?> keys = sharedPreferences.getAll();
            Iterator<String> jks = property.keys();
            while (jks.hasNext()) {
                String k = jks.next();
                Object tno = property.get(k);
                double fvalue = 0.0;
                if (tno instanceof Double) {
                    fvalue = (Double) property.get(k);
                } else if (tno instanceof Integer) {
                    fvalue = (int) property.get(k);
                } else if (tno instanceof Float) {
                    fvalue = (Float) property.get(k);
                }
                Object tv = keys.get(k);
                float tvt = 0.0f;
                if (null != tv) {
                    tvt = (float) tv;
                }
                tvt += (float) fvalue;
                editor.putFloat(k, tvt);
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTGARoiProperties(String key, boolean property) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, property);
        editor.apply();
    }

    private void updateTGARoiProperties(String key, int property) {
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + key + StringObf.decrypt("") + property);
        }
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, property);
        editor.apply();
    }

    private void updateTGARoiProperties(String key, long property) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, property);
        editor.apply();
    }

    private void updateTGARoiProperties(String key, String property) {
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + key + StringObf.decrypt("") + property);
        }
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, property);
        editor.apply();
    }

    private void updateTGARoiProperties(String key, float property) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, property);
        editor.apply();
    }
}
