package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.calvonia.adplugincore.AdPlugInCore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseClass {
    private Activity currentactivity = null;

    final String LOG_TAG = StringObf.decrypt("");

    private MoPubInterstitial currentShowingInterstitial; // 当前正在播放的MoPub插屏
    private boolean isRewardVideo;                     // 当前正在播放的是否为激励视频
    private MoPubInterstitial currentShowingInterstitialForNotShowSuc; // 用于检测未显示出来的问题
    private long currentShowingInterstitialForNotShowSucStartMs;
    private boolean currentShowingRewardVideoForNotShowSuc;
    private long currentShowingRewardVideoForNotShowSucStartMs;
    private Map<String,MoPubInterstitial> allAdunitsInterstitial;   //Mopub大广告 key 用Placement表示
    private Map<String,Integer> fetchedAdunitsInterstitial;         //Mopub大广告加载结果 0 表示没有  1表示有 key 用Placement表示
    private Map<String,String> allAdunitsRewardVideo;               //Mopub激励广告unitID  key 用Placement表示
    private Map<String,Integer> fetchedAdunitsRewardVideo;          //Mopub激励广告加载结果 0 表示没有  1表示有 key 用Placement表示
    private String[] allInterPlacement;
    private String[] allRewardPlacement;
    private ArrayList<ArrayList<String>> allGroupInterPlacement; // 自定义的组大广告插屏分组，一组仅播放其中一个
    private ArrayList<MoPubInterstitial> allInterstitial;
    private ArrayList<MoPubInterstitial> fetchedInterstitial;
    private ArrayList<String> allRewardVideo;
    private ArrayList<String> fetchedRewardVideo;
    private String[] allRewardAdunits; //所有激励视频unit
    private InterstitialAd backfillAdmobInterstitial;   // admob没有mopub的填充的时候的backup

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Fetch Ad member
    private long fetchInterstitialTime;
    private long fetchRewardVideoTime;
    private long showInterstitialTime;
    private long showInterstitialInterval;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Ad group play
    private ArrayList<ArrayList<String>> allGroupRewardPlacement; // 自定义的组激励广告插屏分组，一组仅播放其中一个
    final String keyGroupInterSharedPref;
    int nGroupInterPlayIndex;

    public void showBigAdSyncGroup() {
        showBigAdSyncGroupInterval((int)showInterstitialInterval / 1000);
    }
    //展示大型广告组同步播放 秒为单位
    public String showBigAdSyncGroupInterval(int intervals) {
        if (allGroupInterPlacement == null)
        {
            return "";
        }
        int nGroupSize = allGroupInterPlacement.size();
        int nIndex = nGroupInterPlayIndex;
        if (nGroupSize <= 0)
        {
            return "";
        }
        if (nIndex >= nGroupSize) {
            nIndex = 0;
            nGroupInterPlayIndex = nIndex;
        }
        do {
            ArrayList<String> curGroupPlacement = allGroupInterPlacement.get(nIndex++);
            if (nIndex >= nGroupSize)
            {
                nIndex = 0;
            }
            for (String placement : curGroupPlacement) {
                if (isBigAdAvailableSyncGroupInterval(placement, intervals)) {
                    nGroupInterPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyGroupInterSharedPref, nGroupInterPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);
                    showBigAdSyncGroupInterval(placement, intervals);
                    return placement;
                }
            }
        } while (nIndex != nGroupInterPlayIndex);

        Log.e(LOG_TAG, StringObf.decrypt(""));
        return "";
    }

    private void showBigAdSyncGroupInterval(final String strPlacement, int intervals) {
        if (!isBigAdAvailableSyncGroupInterval(intervals)) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }

        Log.d(LOG_TAG, StringObf.decrypt(""));
        showInterstitialTime = System.currentTimeMillis();
        AdPlugInCore.handle.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MoPubInterstitial interstitial = allAdunitsInterstitial.get(strPlacement);
                    if (interstitial != null) {
                        if (interstitial.isReady()) {
                            startLoadingView();
                            currentShowingInterstitial = interstitial;
                            currentShowingInterstitialForNotShowSuc = interstitial;
                            currentShowingInterstitialForNotShowSucStartMs = System.currentTimeMillis();
                            isRewardVideo = false;
                            interstitial.show();
                            if (fetchedAdunitsInterstitial != null)
                                fetchedAdunitsInterstitial.put(strPlacement, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Boolean isBigAdAvailable() {
        return isBigAdAvailable((int)showInterstitialInterval / 1000);
    }
    //秒为单位
    public Boolean isBigAdAvailable(int intervals) {
        if (fetchedInterstitial == null)
        {
            return false;
        }
        if (fetchedInterstitial.size() > 0) {
            if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
                while (fetchedInterstitial.size() > 0) {
                    if (fetchedInterstitial.get(0).isReady()) {
                        return true;
                    } else {
                        fetchInterstitialTime = 0;
                        fetchedInterstitial.remove(0);
                    }
                }
            }
        }
        return false;
    }

    public Boolean isBigAdAvailableGroup() {
        if (allGroupInterPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupInterPlacement) {
            for (String placement : curGroupPlacement) {
                if (isBigAdAvailableWithPlacement(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean isBigAdAvailableGroupInterval(int intervals){
        if (allGroupInterPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupInterPlacement) {
            for (String placement : curGroupPlacement) {
                if (isBigAdAvailableWithPlacementInterval(placement,intervals)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean isBigAdAvailableWithAny() {
        if (allInterPlacement == null) {
            return false;
        }
        for (String placement : allInterPlacement) {
            if (isBigAdAvailableWithPlacement(placement)) {
                return true;
            }
        }
        return false;
    }

    public Boolean isBigAdAvailableWithAnyInterval(int intervals) {
        if (allInterPlacement == null) {
            return false;
        }
        for (String placement : allInterPlacement) {
            if (isBigAdAvailableWithPlacementInterval(placement,intervals)) {
                return true;
            }
        }
        return false;
    }

    public Boolean isBigAdAvailableWithPlacement(String strPlacementID) {
        return isBigAdAvailableWithPlacementInterval(strPlacementID,(int)showInterstitialInterval / 1000);
    }

    public Boolean isBigAdAvailableWithPlacementInterval(final String strPlacementID,int intervals) {
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null)
        {
            return false;
        }
        MoPubInterstitial interstitialCache = allAdunitsInterstitial.get(strPlacementID);
        if(interstitialCache == null){
            return false;
        }
        if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
            Boolean bResult = false;
            if (fetchedAdunitsInterstitial.containsKey(strPlacementID) && fetchedAdunitsInterstitial.get(strPlacementID) != 0) {
                bResult = true;
            }

            currentactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubInterstitial interstitial = allAdunitsInterstitial.get(strPlacementID);
                    if (interstitial != null) {
                        if (interstitial.isReady()) {
                            fetchedAdunitsInterstitial.put(strPlacementID, 1);
                        } else {
                            fetchedAdunitsInterstitial.put(strPlacementID, 0);
                        }
                    }
                }
            });
            if (!bResult && backfillAdmobInterstitial != null) {
                bResult = backfillAdmobInterstitial.isLoaded();
            }
            return bResult;
        }
        return false;
    }

    public Boolean isBigAdAvailableSyncGroup() {return isBigAdAvailableSyncGroupInterval((int)showInterstitialInterval / 1000); }
    //秒为单位
    public Boolean isBigAdAvailableSyncGroupInterval(int intervals){
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null)
        {
            return false;
        }

        if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
            Boolean bResult = false;
            for (Integer curStatus : fetchedAdunitsInterstitial.values()) {
                if (curStatus > 0) {
                    bResult = true;
                    break;
                }
            }
            isBigAdAvailableWithAllPlacement();
            return bResult;
        }
        return false;
    }

    private Boolean isBigAdAvailableSyncGroupInterval(final String strPlacementID, int intervals) {
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null)
        {
            return false;
        }
        MoPubInterstitial interstitialCache = allAdunitsInterstitial.get(strPlacementID);
        if(interstitialCache == null){
            return false;
        }
        if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
            Boolean bResult = false;
            if (fetchedAdunitsInterstitial.containsKey(strPlacementID) && fetchedAdunitsInterstitial.get(strPlacementID) != 0) {
                bResult = true;
            }

            currentactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubInterstitial interstitial = allAdunitsInterstitial.get(strPlacementID);
                    if (interstitial != null) {
                        if (interstitial.isReady()) {
                            fetchedAdunitsInterstitial.put(strPlacementID, 1);
                        } else {
                            fetchedAdunitsInterstitial.put(strPlacementID, 0);
                        }
                    }
                }
            });
            return bResult;
        }
        return false;
    }

    private void isBigAdAvailableWithAllPlacement() {
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null) {
            return;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, MoPubInterstitial> interstitial : allAdunitsInterstitial.entrySet()) {
                    if (interstitial.getValue().isReady()) {
                        fetchedAdunitsInterstitial.put(interstitial.getKey(), 1);
                    } else {
                        fetchedAdunitsInterstitial.put(interstitial.getKey(), 0);
                    }
                }
            }
        });
    }

    public void fetchBigAd() {
        if (fetchedInterstitial == null || allInterstitial == null) {
            return;
        }
        Boolean bSize = fetchedInterstitial.size() > 0;
        Boolean bReady = false;
        if (bSize) {
            while (fetchedInterstitial.size() > 0) {
                if (fetchedInterstitial.get(0).isReady()) {
                    bReady = true;
                    break;
                }
                fetchInterstitialTime = 0;
                fetchedInterstitial.remove(0);
            }
        }
        if (fetchInterstitialTime == 0 || System.currentTimeMillis() - fetchInterstitialTime >= 60 * 1000) {
            if (bSize && bReady)
                return;

            fetchInterstitialTime = System.currentTimeMillis();
            for (final MoPubInterstitial interstitial : allInterstitial) {
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitial.load();
                    }
                });
            }
        }
    }

    public void fetchIncentivizedVideo() {
        if (allRewardVideo == null) {
            return;
        }
        if (fetchRewardVideoTime == 0 || System.currentTimeMillis() - fetchRewardVideoTime >= 60 * 1000) {
            if (ifSucFetchIncentivizedVideo())
                return;

            fetchRewardVideoTime = System.currentTimeMillis();
            for (final String adUnit : allRewardVideo) {
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoPubRewardedVideos.loadRewardedVideo(adUnit);
                    }
                });
            }
        }
    }

    public Boolean ifSucFetchIncentivizedVideo() {
        if (fetchedRewardVideo == null) {
            return false;
        }
        Boolean bSize = fetchedRewardVideo.size() > 0;
        if (bSize) {
            while (fetchedRewardVideo.size() > 0) {
                if (MoPubRewardedVideos.hasRewardedVideo(fetchedRewardVideo.get(0))) {
                    return true;
                } else {
                    fetchRewardVideoTime = 0;
                    fetchedRewardVideo.remove(0);
                }
            }
        }
        return false;
    }

    public Boolean ifSucFetchIncentivizedVideoGroup() {
        if (allGroupRewardPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupRewardPlacement) {
            for (String placement : curGroupPlacement) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean ifSucFetchIncentivizedVideoWithAny() {
        if (allRewardPlacement == null)
        {
            return false;
        }
        for (String placement : allRewardPlacement) {
            if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                return true;
            }
        }
        return false;
    }

    public Boolean ifSucFetchIncentivizedVideoSyncGroup() {
        if (allGroupRewardPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupRewardPlacement) {
            for (String placement : curGroupPlacement) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean ifSucFetchIncentivizedVideoWithPlacement(final String strPlacement) {
        if (allAdunitsRewardVideo == null || fetchedAdunitsRewardVideo == null) {
            return false;
        }
        Boolean bResult = false;
        if (fetchedAdunitsRewardVideo.containsKey(strPlacement) && fetchedAdunitsRewardVideo.get(strPlacement) != 0) {
            bResult = true;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String adUnit = allAdunitsRewardVideo.get(strPlacement);
                if(adUnit == null || adUnit.isEmpty()){
                    Log.e(StringObf.decrypt(""), StringObf.decrypt("") + strPlacement);
                    return;
                }
                if (MoPubRewardedVideos.hasRewardedVideo(adUnit)) {
                    fetchedAdunitsRewardVideo.put(strPlacement, 1);
                } else {
                    fetchedAdunitsRewardVideo.put(strPlacement, 0);
                }
            }
        });
        return bResult;
    }

    private void ifSucFetchIncentivizedVideoWithAllPlacement() {
        if (allAdunitsRewardVideo == null || fetchedAdunitsRewardVideo == null) {
            return;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (Map.Entry<String, String> adUnit : allAdunitsRewardVideo.entrySet()) {
                    if (MoPubRewardedVideos.hasRewardedVideo(adUnit.getValue())) {
                        fetchedAdunitsRewardVideo.put(adUnit.getKey(), 1);
                    } else {
                        fetchedAdunitsRewardVideo.put(adUnit.getKey(), 0);
                    }
                }
            }
        });
    }

    public boolean isRewardVideoHP() {
        String strValue = AdPlugIn.getFrieBaseCfgString(StringObf.decrypt(""));
        if (strValue.isEmpty())
            return false;
        try {
            JSONObject jsonWeight = new JSONObject();
            String []strCountryParse = strValue.split(StringObf.decrypt(""));
            for (String str : strCountryParse)
            {
                String[] strTRParse = str.split(StringObf.decrypt(""));
                if (2 != strTRParse.length)
                {
                    Log.e(LOG_TAG, StringObf.decrypt(""));
                    return false;
                }
                jsonWeight.put(strTRParse[0], Double.valueOf(strTRParse[1]));
            }
            if (allRewardPlacement == null ||
                    allRewardAdunits == null ||
                    allRewardPlacement.length != allRewardAdunits.length)
                return false;
            int nCount = allRewardAdunits.length;
            HashMap<String,ImpressionData> mapData = AdLoader.getMapAdPrice();
            if (mapData == null)
                return false;
            for (int i = 0;i<nCount;++i)
            {
                if(ifSucFetchIncentivizedVideoWithPlacement(allRewardPlacement[i]))
                {
                    ImpressionData impressionData = mapData.get(allRewardAdunits[i]);
                    if (jsonWeight.has(impressionData.getCountry().toUpperCase()))
                    {
                        Double dbRevenue = (Double)jsonWeight.get(impressionData.getCountry().toUpperCase());
                        if(dbRevenue < (impressionData.getPublisherRevenue() * 1000))
                            return true;
                    }
                }
            }
            return false;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public void showIncentivizedVideo() {
        if (!ifSucFetchIncentivizedVideo()) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        Log.d(LOG_TAG, StringObf.decrypt(""));
        AdPlugInCore.handle.post(new Runnable() {
            @Override
            public void run() {
                try {
                    isRewardVideo = true;
                    currentShowingRewardVideoForNotShowSuc = true;
                    currentShowingRewardVideoForNotShowSucStartMs = System.currentTimeMillis();
                    MoPubRewardedVideos.showRewardedVideo(fetchedRewardVideo.get(0));
                    fetchRewardVideoTime = 0;
                    fetchedRewardVideo.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
