package com.calvonia.adplugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class AdvertiseClass {

    static private AdvertiseClass instance = null;
    private Activity currentactivity = null;
    final String LOG_TAG = StringObf.decrypt("");
    private ArrayList<MoPubView> allBanner;
    private Map<MoPubView, Integer> allBannerStatus = new HashMap<MoPubView, Integer>();
    private Map<MoPubView, Long> allBannerShowTime = new HashMap<MoPubView, Long>();
    private long bannerShowCD = 15 * 1000;
    private Map<MoPubView, Long> allBannerFetchTime = new HashMap<MoPubView, Long>();
    private Map<MoPubView, Integer> allBannerFetchCDIndex = new HashMap<MoPubView, Integer>();
    private boolean isShowBanner = false;
    private ArrayList<MoPubView> fetchedBanner;
    private Map<String, MoPubInterstitial> allAdunitsInterstitial;
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialInterval;
    private String strFetchInterstitialInterval;

    private Map<String, String> allAdunitsRewardVideo;
    private Map<String, Integer> mapFetchRewardVideoInterval;
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIndex;
    private Map<String, Integer> mapFetchRewardVideoIntervalIndex;
    private String strFetchRewardVideoInterval;
    private Map<String, Long> mapFetchRewardVideoTime;
    private Map<ArrayList<String>, Long> mapFetchSyncGroupRewardVideoTime;
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIntervalIndex;
    private final ArrayList<Integer> aryRewardVideoInterval;
    private boolean isPlayingAd, isRewardVideo, isRewardVideoComplete;
    private MoPubInterstitial currentShowingInterstitial;
    private boolean currentShowingRewardVideoForNotShowSuc;
    private long currentShowingRewardVideoForNotShowSucStartMs;
    private long appOncreateTimeMilSec;

    int nInterPlayIndex;
    final String keyInterSharedPref;
    int nRewardPlayIndex;
    final String keyReardSharedPref;

    int nGroupInterPlayIndex;
    final String keyGroupInterSharedPref;
    int nGroupRewardPlayIndex;
    final String keyGroupReardSharedPref;

    private void onDealRewardedVideoClosed(@NonNull final String adUnitId) {
        Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
        currentShowingRewardVideoForNotShowSuc = false;
        if (isPlayingAd) isPlayingAd = false;
        int cc = addDayShowRVCount();
        if (cc >= 3) {
            Boolean isSend = false;
            int cs = getDaySendRVCount();
            if (cc < 6 && cs < 1) {
                isSend = true;
                setDaySendRVCount(1);
            }
            else if (cc >= 6 && cs < 2) {
                isSend = true;
                setDaySendRVCount(2);
            }
            if (isSend) {
                String eventName = StringObf.decrypt("");
                if (isOldAppAdEvent()) eventName = StringObf.decrypt("");
                String facebookEventName = "";
                if (cc >= 6) {
                    eventName = StringObf.decrypt("");
                    facebookEventName = StringObf.decrypt("");
                    if (isOldAppAdEvent()) eventName = StringObf.decrypt("");
                }
                if (cc >= 11) {
                    eventName = StringObf.decrypt("");
                    if (isOldAppAdEvent()) eventName = StringObf.decrypt("");
                }
                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay())
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1())
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    if (!facebookEventName.isEmpty()) AdPlugIn.facebookLogEvent(facebookEventName);
                    else AdPlugIn.facebookLogEvent(eventName);
                }
            }
        }
        getDayClickSendRVCount();
        getDayClickRVCount();
        AdPlugIn.addRVCompleteAutoSend();
        int curRVCompleteCount = addRewardVideoImpressionCount();
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(curRVCompleteCount));
        }
        if (AdPlugIn.getIsUseTG()) {
            updateTGARoiProperties(StringObf.decrypt(""), curRVCompleteCount);
        }
        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), curRVCompleteCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }
        if (!isRewardVideo) { // close video or insterstitial
            if (currentShowingInterstitial != null) {
                currentShowingInterstitial.resetPlayStatus();
                currentShowingInterstitial = null;
            }
        }
        isBigAdAvailableWithAllPlacement();
        ifSucFetchIncentivizedVideoWithAllPlacement();

        isRewardVideo = false;
        if (AdPlugIn.getIsUseGA()) AdPlugIn.setIsGASNoEnd(false);
        if (isRewardVideoComplete == false) { // video close without complete
            notFinishRewardCallback(adUnitId);
        }
        else {
            finishRewardCallback(adUnitId);
        }
        isRewardVideoComplete = false;
        finishAudioCallback();
        hideAdCallback();
    }

    private Boolean isCanFetchRewardVideo(String adUnitId) {
        if (!MoPubRewardedVideoManager.isCanFetch(adUnitId)) { // can not fetch
            long curTimeMil = System.currentTimeMillis();
            long startTimeMil = currentShowingRewardVideoForNotShowSucStartMs;
            if (currentShowingRewardVideoForNotShowSuc && 0 != startTimeMil && curTimeMil - startTimeMil >= 10000) {
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoPubRewardedVideoManager.resetPlayStatus();
                        currentShowingRewardVideoForNotShowSuc = false;
                        currentShowingRewardVideoForNotShowSucStartMs = 0L; // reset
                    }
                });
            }
            return false;
        }
        Boolean isFetch = false;
        long curTimeMil = System.currentTimeMillis();
        if (mapFetchRewardVideoTime.containsKey(adUnitId) && mapFetchRewardVideoIntervalIndex.containsKey(adUnitId)) {
            Integer nowFetchRewardVideoIntervalIndex = mapFetchRewardVideoIntervalIndex.get(adUnitId);
            if (nowFetchRewardVideoIntervalIndex >= aryRewardVideoInterval.size()) {
                nowFetchRewardVideoIntervalIndex = Math.max(0, aryRewardVideoInterval.size() - 1);
            }
            Integer curFetchRewardVideoInterval = aryRewardVideoInterval.get(nowFetchRewardVideoIntervalIndex);
            if (curTimeMil - mapFetchRewardVideoTime.get(adUnitId) >= (long) curFetchRewardVideoInterval) {
                isFetch = true;
            }
        }
        return isFetch;
    }

    private Boolean isCanFetchGroupRewardVideo(ArrayList<String> allAdunit) {
        for (String adunit : allAdunit) {
            if (!MoPubRewardedVideoManager.isCanFetch(adunit)) {
                return false;
            }
        }
        int fetchIndex = mapFetchSyncGroupRewardVideoIndex.get(allAdunit);
        if (fetchIndex > 0 && fetchIndex < allAdunit.size()) {
            return true;
        }
        Boolean isFetch = false;
        long curTimeMil = System.currentTimeMillis();
        if (mapFetchSyncGroupRewardVideoTime.containsKey(allAdunit)
                && mapFetchSyncGroupRewardVideoIntervalIndex.containsKey(allAdunit)) {
            Integer nowFetchRewardVideoIntervalIndex = mapFetchSyncGroupRewardVideoIntervalIndex.get(allAdunit);
            if (nowFetchRewardVideoIntervalIndex >= aryRewardVideoInterval.size()) {
                nowFetchRewardVideoIntervalIndex = Math.max(0, aryRewardVideoInterval.size() - 1);
            }
            Integer curFetchRewardVideoInterval = aryRewardVideoInterval.get(nowFetchRewardVideoIntervalIndex);
            if (curTimeMil - mapFetchSyncGroupRewardVideoTime.get(allAdunit) >= (long) curFetchRewardVideoInterval) {
                isFetch = true;
            }
        }
        return isFetch;
    }

    public void setMainActivity(Activity activity) {
        currentactivity = activity;
        instance.nInterPlayIndex = instance.getIntValueFromSharedpreferences(keyInterSharedPref);
        instance.nRewardPlayIndex = instance.getIntValueFromSharedpreferences(keyReardSharedPref);
        instance.nGroupInterPlayIndex = instance.getIntValueFromSharedpreferences(keyGroupInterSharedPref);
        instance.nGroupRewardPlayIndex = instance.getIntValueFromSharedpreferences(keyGroupReardSharedPref);

        appOncreateTimeMilSec = System.currentTimeMillis();

        fetchAdGroupIntervalFromNet();
    }

    private void fetchAdGroupIntervalFromNet() {
        new Thread() {
            public void run() {

                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(StringObf.decrypt(""));
                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    urlConnection.connect();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    for (String line; (line = in.readLine()) != null; ) {
                        sb.append(line);
                    }
                    in.close();
                    String stringData = sb.toString();
                    Log.d(StringObf.decrypt(""), StringObf.decrypt("") + stringData);
                    JSONObject thisJSON = new JSONObject(stringData);
                    if (thisJSON.has(StringObf.decrypt(""))) {
                        strFetchInterstitialInterval = thisJSON.getString(StringObf.decrypt(""));
                        String[] aryInterval = strFetchInterstitialInterval.split(StringObf.decrypt(""));
                        if (mapFetchInterstitialInterval != null && mapFetchInterstitialInterval.size() > 0
                                && allAdunitsInterstitial.size() > 0) {
                            for (String strAdunit : allAdunitsInterstitial.keySet()) {
                                MoPubInterstitial thisInterstitial = allAdunitsInterstitial.get(strAdunit);
                                if (mapFetchInterstitialInterval.containsKey(thisInterstitial)) {
                                    Integer tIndex = Integer.valueOf(strAdunit.substring(strAdunit.length() - 1));
                                    if (tIndex < aryInterval.length) {
                                        mapFetchInterstitialInterval.put(thisInterstitial, Integer.valueOf(aryInterval[tIndex]));
                                    }
                                }
                            }
                        }
                    }

                    if (thisJSON.has(StringObf.decrypt(""))) {
                        strFetchRewardVideoInterval = thisJSON.getString(StringObf.decrypt(""));
                        String[] aryInterval = strFetchRewardVideoInterval.split(StringObf.decrypt(""));
                        if (mapFetchRewardVideoInterval != null && mapFetchRewardVideoInterval.size() > 0
                                && allAdunitsRewardVideo.size() > 0) {
                            for (String strAdunitName : allAdunitsRewardVideo.keySet()) {
                                String strAdunit = allAdunitsRewardVideo.get(strAdunitName);
                                if (mapFetchRewardVideoInterval.containsKey(strAdunit)) {
                                    Integer tIndex = Integer.valueOf(strAdunitName.substring(strAdunitName.length() - 1));
                                    if (tIndex < aryInterval.length) {
                                        mapFetchRewardVideoInterval.put(strAdunit, Integer.valueOf(aryInterval[tIndex]));
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }.start();
    }

    public boolean ifSucFetchBanner() {
        if (fetchedBanner == null) {
            return false;
        }
        if (fetchedBanner.size() > 0) { // fetch banner ok
            return true;
        }
        return false;
    }

    private void checkShowBanner() {
        if (!isShowBanner) {
            return;
        }
        MoPubView currentBannerView = null;
        Boolean hasShow = false;
        long currentShowTime = 0L;
        for (MoPubView bannerView : allBannerShowTime.keySet()) {
            currentShowTime = allBannerShowTime.get(bannerView);
            if (currentShowTime > 0) {
                hasShow = true;
                currentBannerView = bannerView;
                break;
            }
        }
        if (hasShow == false) { // no banner show now
            showFetchedBanner();
        }
        else {
            long currentTime = System.currentTimeMillis();
            long currentCD = getBannerShowCD();
            if (currentTime - currentShowTime >= currentCD) { // banner shown too long
                allBannerStatus.put(currentBannerView, 1);
                allBannerShowTime.put(currentBannerView, 0L);
                allBannerFetchTime.put(currentBannerView, 0L);
                allBannerFetchCDIndex.put(currentBannerView, 0); // reset
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (allBanner == null) {
                            return;
                        }
                        for (MoPubView thisMopubView : allBanner) {
                            thisMopubView.setVisibility(View.GONE);
                        }
                    }
                });
                showFetchedBanner(); // show other banner
            }
            else { // keep the current banner visible
                MoPubView tmpBannerView = currentBannerView;
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tmpBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    private void showFetchedBanner() {
        for (Map.Entry<MoPubView, Integer> thisKV : allBannerStatus.entrySet()) {
            if (thisKV.getValue() == 0) { // can show
                allBannerShowTime.put(thisKV.getKey(), System.currentTimeMillis());
                final MoPubView bannerView = thisKV.getKey();
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + bannerView.getAdUnitId());
                        bannerView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
        }
    }
}
