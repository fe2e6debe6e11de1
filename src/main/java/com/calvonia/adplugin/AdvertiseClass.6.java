package com.calvonia.adplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AdvertiseClass {
    private Activity currentactivity = null;
    private boolean isMopubInitSuccess = false;
    final String LOG_TAG = StringObf.decrypt("");
    private ArrayList<String> allRewardVideo;
    private String[] allRewardAdunits;
    private String[] allRewardPlacement;
    private Map<String, String> allAdunitsRewardVideo;
    private ArrayList<String> fetchedRewardVideo;
    private Map<String, Integer> fetchedAdunitsRewardVideo;
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialIntervalIndex;
    private Map<String, Integer> mapFetchRewardVideoIntervalIndex;
    private Map<MoPubInterstitial, Long> mapFetchInterstitialTime;
    private Map<String, Long> mapFetchRewardVideoTime;
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialInterval;
    private final ArrayList<Integer> aryInterstitialInterval;
    private int rewardVideoDelayIndex;
    private boolean currentShowingRewardVideoForNotShowSuc;
    private MoPubInterstitial currentShowingInterstitialForNotShowSuc;
    private long currentShowingInterstitialForNotShowSucStartMs;
    private boolean isRewardVideoComplete;
    private long fetchRewardVideoTime;
    long loadingViewInterval;
    private boolean isPlayingAd;
    private long loadingViewTime;
    private ArrayList<ArrayList<String>> allGroupRewardPlacement;


    private Boolean isCanFetchInterstitial(MoPubInterstitial interstitial) {
        if (interstitial.isCanFetch()) {
            long currentTime = System.currentTimeMillis();
            if (mapFetchInterstitialTime.containsKey(interstitial)
                    && mapFetchInterstitialIntervalIndex.containsKey(interstitial)) {
                Integer index = mapFetchInterstitialIntervalIndex.get(interstitial);
                if (index >= aryInterstitialInterval.size()) {
                    index = Math.max(0, aryInterstitialInterval.size() - 1);
                }
                Integer interval = aryInterstitialInterval.get(index);
                if (currentTime - mapFetchInterstitialTime.get(interstitial) >= interval) {
                    return true;
                }
            }

        } else {
            long currentTime = System.currentTimeMillis();
            long startMs = currentShowingInterstitialForNotShowSucStartMs;
            if (currentShowingInterstitialForNotShowSuc != null && 0 != startMs) {
                if (currentTime - startMs >= 1000 * 10) {
                    currentactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentShowingInterstitialForNotShowSuc != null) {
                                currentShowingInterstitialForNotShowSuc.resetPlayStatus();
                                currentShowingInterstitialForNotShowSuc = null;
                                currentShowingInterstitialForNotShowSucStartMs = 0;
                            }
                        }
                    });
                }
            }
        }
        return false;
    }

    private Boolean isCanFetchInterstitialCD(MoPubInterstitial interstitial) {
        if (interstitial.isCanFetch()) {
            long currentTime = System.currentTimeMillis();
            if (mapFetchInterstitialTime.containsKey(interstitial)
                    && mapFetchInterstitialInterval.containsKey(interstitial)) {
                Integer interval = mapFetchInterstitialInterval.get(interstitial);
                if (currentTime - mapFetchInterstitialTime.get(interstitial) >= interval) {
                    return true;
                }
            }
        }
        return false;
    }

    public void initRewardVideoGroup(String[] allPlacement) {
        Log.d(LOG_TAG, StringObf.decrypt("") + TextUtils.join(StringObf.decrypt(""), Arrays.asList(allPlacement)));

        allGroupRewardPlacement.clear();
        int placementGroupCount = allPlacement.length;
        if (placementGroupCount > 0) {
            ArrayList<String> allPlacement_ = new ArrayList<>();
            ArrayList<String> allAdunit_ = new ArrayList<>();
            for (int i = 0; i < placementGroupCount; i++) {
                String[] adunitArr = allPlacement[i].split(StringObf.decrypt(""));
                int adunitCount = adunitArr.length;
                ArrayList<String> thisGroupPlacement = new ArrayList<>();
                for (int j = 0; j < adunitCount; j++) {
                    String placementId = StringObf.decrypt("") + i + StringObf.decrypt("") + j;
                    allPlacement_.add(placementId);
                    allAdunit_.add(adunitArr[j]);
                    thisGroupPlacement.add(placementId);
                }
                allGroupRewardPlacement.add(thisGroupPlacement);
            }
            initRewardVideoWithPlacement(
                    allPlacement_.toArray(new String[allPlacement_.size()]),
                    allAdunit_.toArray(new String[allAdunit_.size()])
            );
        }
    }

    public void initRewardVideoGroupCD(String[] allPlacement) {
        allGroupRewardPlacement.clear();
        int placementGroupCount = allPlacement.length;
        if (placementGroupCount > 0) {
            ArrayList<String> allPlacement_ = new ArrayList<>();
            ArrayList<String> allAdunit_ = new ArrayList<>();
            for (int i = 0; i < placementGroupCount; i++) {
                String[] adunitArr = allPlacement[i].split(StringObf.decrypt(""));
                int adunitCount = adunitArr.length;
                ArrayList<String> thisGroupPlacement = new ArrayList<>();
                for (int j = 0; j < adunitCount; j++) {
                    String placementId = StringObf.decrypt("") + i + StringObf.decrypt("") + j;
                    allPlacement_.add(placementId);
                    allAdunit_.add(adunitArr[j]);
                    thisGroupPlacement.add(placementId);
                }
                allGroupRewardPlacement.add(thisGroupPlacement);
            }
            initRewardVideoPlacementGroupCD(
                    allPlacement_.toArray(new String[allPlacement_.size()]),
                    allAdunit_.toArray(new String[allAdunit_.size()])
            );
        }
    }

    public void initRewardVideo(String[] rewardVideoAdunits) {
        if (allRewardVideo != null) {
            allRewardVideo.clear();
            fetchedRewardVideo.clear();
            fetchRewardVideoTime = 0;
        }
        isRewardVideoComplete = false;
        allRewardVideo = new ArrayList<>();
        fetchedRewardVideo = new ArrayList<>();

        if (rewardVideoAdunits.length > 0) {
            initMopub(rewardVideoAdunits[0]);
        }
        for (String adunit : rewardVideoAdunits) {
            allRewardVideo.add(adunit);
        }

        // rewarded video listener
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@androidx.annotation.NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                fetchedRewardVideo.add(adUnitId);
            }

            @Override
            public void onRewardedVideoLoadFailure(@androidx.annotation.NonNull String adUnitId,
                                                   @androidx.annotation.NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                fetchRewardVideoTime = 0;
            }

            @Override
            public void onRewardedVideoStarted(@androidx.annotation.NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                currentShowingRewardVideoForNotShowSuc = false;
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }
                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@androidx.annotation.NonNull String adUnitId,
                                                     @androidx.annotation.NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                fetchRewardVideoTime = 0;
                currentShowingRewardVideoForNotShowSuc = false;
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(false);
                }
                notFinishRewardCallback(adUnitId);
                finishAudioCallback();
                hideAdCallback();
            }

            @Override
            public void onRewardedVideoClicked(@androidx.annotation.NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                addRewardVideoClickCount();
                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@androidx.annotation.NonNull String adUnitId) {
                onDealRewardedVideoClosed(adUnitId);
            }

            @Override
            public void onRewardedVideoCompleted(@androidx.annotation.NonNull Set<String> adUnitIds,
                                                 @androidx.annotation.NonNull MoPubReward reward) {
                Log.d(LOG_TAG, StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("")
                        + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());
                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });
    }

    public void initRewardVideoWithAny(String[] allAdUnits) {
        int adunitCount = allAdUnits.length;
        if (adunitCount > 0) {
            allRewardPlacement = new String[adunitCount];
            for (int i = 0; i < adunitCount; i++) {
                String placementId = StringObf.decrypt("") + i;
                allRewardPlacement[i] = placementId;
            }
            allRewardAdunits = allAdUnits;
            initRewardVideoWithPlacement(allRewardPlacement, allRewardAdunits);
        }
    }

    public void initRewardVideoWithPlacement(String[] allPlacement, String[] allAdUnits) {
        if (allAdunitsRewardVideo != null) {
            allAdunitsRewardVideo.clear();
            fetchedAdunitsRewardVideo.clear();
            mapFetchRewardVideoIntervalIndex.clear();
            mapFetchRewardVideoTime.clear();
        }
        if (allAdUnits.length != allPlacement.length) {
            return;
        }
        isRewardVideoComplete = false;
        allAdunitsRewardVideo = new HashMap<>();
        fetchedAdunitsRewardVideo = new HashMap<>();
        mapFetchRewardVideoIntervalIndex = new HashMap<>();
        mapFetchRewardVideoTime = new HashMap<>();

        if (allAdUnits.length > 0) {
            initMopub(allAdUnits[0]);
        }
        int adunitCount = allAdUnits.length;
        for (int i = 0; i < adunitCount; i++) {
            String adunit = allAdUnits[i];
            mapFetchRewardVideoIntervalIndex.put(adunit, 0);
            mapFetchRewardVideoTime.put(adunit, 0l);
            allAdunitsRewardVideo.put(allPlacement[i], adunit);
        }

        // rewarded video listener
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@androidx.annotation.NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                mapFetchRewardVideoIntervalIndex.put(adUnitId, 0);
                ifSucFetchIncentivizedVideoWithAllPlacement();
            }

            @Override
            public void onRewardedVideoLoadFailure(@androidx.annotation.NonNull String adUnitId,
                                                   @androidx.annotation.NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                if (mapFetchRewardVideoIntervalIndex.containsKey(adUnitId)) {
                    mapFetchRewardVideoIntervalIndex.put(adUnitId, mapFetchRewardVideoIntervalIndex.get(adUnitId) + 1);
                }
            }

            @Override
            public void onRewardedVideoStarted(@androidx.annotation.NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                isPlayingAd = true;
                loadingViewInterval = 1000l * 30;
                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }
                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@androidx.annotation.NonNull String adUnitId,
                                                     @androidx.annotation.NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                isPlayingAd = false;
                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(false);
                }
                notFinishRewardCallback(adUnitId);
                finishAudioCallback();
                hideAdCallback();
            }

            @Override
            public void onRewardedVideoClicked(@androidx.annotation.NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                addRewardVideoClickCount();
                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@androidx.annotation.NonNull String adUnitId) {
                onDealRewardedVideoClosed(adUnitId);
            }

            @Override
            public void onRewardedVideoCompleted(@androidx.annotation.NonNull Set<String> adUnitIds,
                                                 @androidx.annotation.NonNull MoPubReward reward) {
                Log.d(LOG_TAG, StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("")
                        + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());
                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });

        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true)
                    try {
                        if (AdPlugIn.isNetworkConnected() != 0) {
                            if (isMopubInitSuccess) {
                                if (isCanFetchAd()) {
                                    Iterator<Map.Entry<String, String>> iterator =
                                            allAdunitsRewardVideo.entrySet().iterator();
                                    rewardVideoDelayIndex = 0;
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, String> entry = iterator.next();
                                        if (isCanFetchRewardVideo(entry.getValue())) {
                                            String adUnit = entry.getValue();
                                            currentactivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mapFetchRewardVideoTime.put(
                                                            adUnit,
                                                            System.currentTimeMillis()
                                                    );
                                                    MoPubRewardedVideos.loadRewardedVideo(adUnit);
                                                }
                                            });
                                            rewardVideoDelayIndex += 1;
                                        }
                                    }
                                }
                            }
                        }

                        // stop the loading view once it has been shown longer than the interval
                        if (0 < loadingViewTime) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - loadingViewTime > loadingViewInterval) {
                                stopLoadingView();
                            }
                        }
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }
        }.start();
    }
}
