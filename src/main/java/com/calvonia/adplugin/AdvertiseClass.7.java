package com.calvonia.adplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AdvertiseClass {
    private Activity currentactivity = null;

    private boolean rvCDFirstFetch;
    private int rewardVideoDelayIndex;
    private String strFetchRewardVideoInterval;
    private Map<String, String> allAdunitsRewardVideo;
    private Map<String, Integer> fetchedAdunitsRewardVideo;
    private Map<String, Integer> mapFetchRewardVideoInterval;
    private Map<String, Long> mapFetchRewardVideoTime;
    private boolean isMopubInitSuccess = false;

    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIndex;
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIntervalIndex;
    private Map<ArrayList<String>, Long> mapFetchSyncGroupRewardVideoTime;
    private ArrayList<ArrayList<String>> allAdunitsSyncGroupRewardVideo;
    private ArrayList<ArrayList<String>> allGroupRewardPlacement;

    private long loadingViewTime;
    long loadingViewInterval;
    private boolean isRewardVideoComplete;
    private boolean currentShowingRewardVideoForNotShowSuc;

    public void initRewardVideoPlacementGroupCD(String[] placementIDs, String[] adunits){
        if (allAdunitsRewardVideo != null){
            allAdunitsRewardVideo.clear();
            fetchedAdunitsRewardVideo.clear();
            mapFetchRewardVideoInterval.clear();
            mapFetchRewardVideoTime.clear();
        }

        if (adunits.length != placementIDs.length){
            return;
        }

        isRewardVideoComplete = false;
        allAdunitsRewardVideo = new HashMap<>();
        fetchedAdunitsRewardVideo = new HashMap<>();
        mapFetchRewardVideoInterval = new HashMap<>();
        mapFetchRewardVideoTime = new HashMap<>();
        if (adunits.length > 0){
            initMopub(adunits[0]);
        }

        int adunitLength = adunits.length;
        String[] split = strFetchRewardVideoInterval.split(StringObf.decrypt(""));
        for (int i = 0; i < adunitLength; i++)
        {
            Integer intervalTime = 6000;
            if (i < split.length)
            {
                intervalTime = Integer.valueOf(split[i]);
            }
            mapFetchRewardVideoInterval.put(adunits[i], intervalTime);
            mapFetchRewardVideoTime.put(adunits[i], 0L);
            allAdunitsRewardVideo.put(placementIDs[i], adunits[i]);
        }

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);
                ifSucFetchIncentivizedVideoWithAllPlacement();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String rvadUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + rvadUnitId + StringObf.decrypt("") + errorCode);

                Integer reFetchSec = 6000;
                if (mapFetchRewardVideoInterval.containsKey(rvadUnitId))
                {
                    reFetchSec = mapFetchRewardVideoInterval.get(rvadUnitId);
                }
                // start fetch
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentactivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mapFetchRewardVideoTime.put(rvadUnitId, System.currentTimeMillis());
                                MoPubRewardedVideos.loadRewardedVideo(rvadUnitId);
                            }
                        });
                    }
                }, reFetchSec);

                for (String placement:
                        allAdunitsRewardVideo.keySet() ) {
                    if (rvadUnitId.equals(allAdunitsRewardVideo.get(placement)))
                    {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + rvadUnitId
                                + StringObf.decrypt("") + placement);
                        break;
                    }
                }
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                loadingViewInterval = 30000;
                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }

                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String rvadUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + rvadUnitId + StringObf.decrypt("") + errorCode);

                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(false);
                }

                notFinishRewardCallback(rvadUnitId);
                finishAudioCallback();
                hideAdCallback();

                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapFetchRewardVideoTime.put(rvadUnitId, System.currentTimeMillis());
                        MoPubRewardedVideos.loadRewardedVideo(rvadUnitId);
                    }
                });
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                addRewardVideoClickCount();
                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String rvadUnitId) {
                onDealRewardedVideoClosed(rvadUnitId);

                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapFetchRewardVideoTime.put(rvadUnitId, System.currentTimeMillis());
                        MoPubRewardedVideos.loadRewardedVideo(rvadUnitId);
                    }
                });
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("") + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());

                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });

        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess) {
                            if (!rvCDFirstFetch) {
                                rvCDFirstFetch = true;
                                Iterator it = mapFetchRewardVideoInterval.entrySet().iterator();
                                rewardVideoDelayIndex = 0;
                                while (it.hasNext()) {
                                    Map.Entry entry = (Map.Entry) it.next();
                                    // this thread has no looper, so post on the main one
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentactivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mapFetchRewardVideoTime.put((String)entry.getKey(), System.currentTimeMillis());
                                                    MoPubRewardedVideos.loadRewardedVideo((String)entry.getKey());
                                                }
                                            });
                                        }
                                    }, (Integer) entry.getValue());
                                }
                            }
                        }

                        if (0 < loadingViewTime) {
                            if ((System.currentTimeMillis() - loadingViewTime) > loadingViewInterval) {
                                stopLoadingView();
                            }
                        }
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void initRewardVideoSyncGroup(String[] adunitGroups){
        if (allAdunitsRewardVideo != null){
            allAdunitsRewardVideo.clear();
            fetchedAdunitsRewardVideo.clear();
            mapFetchSyncGroupRewardVideoIntervalIndex.clear();
            mapFetchSyncGroupRewardVideoTime.clear();
            mapFetchSyncGroupRewardVideoIndex.clear();
            allAdunitsSyncGroupRewardVideo.clear();
        }

        isRewardVideoComplete = false;
        allAdunitsRewardVideo = new HashMap<>();
        fetchedAdunitsRewardVideo = new HashMap<>();
        mapFetchSyncGroupRewardVideoIntervalIndex = new HashMap<>();
        mapFetchSyncGroupRewardVideoTime = new HashMap<>();
        mapFetchSyncGroupRewardVideoIndex = new HashMap<>();
        if (adunitGroups.length > 0){
            String[] adunits = adunitGroups[0].split(StringObf.decrypt(""));
            initMopub(adunits[0]);
        }

        int adunitLength = adunitGroups.length;
        for (int i = 0; i < adunitLength; i++)
        {
            String[] adunits = adunitGroups[i].split(StringObf.decrypt(""));
            int adunittLength = adunits.length;
            ArrayList<String> arrayList = new ArrayList<>();
            ArrayList<String> arrayList2 = new ArrayList<>();

            for (int j = 0; j < adunittLength; j++)
            {
                String placeInd = StringObf.decrypt("") + i + StringObf.decrypt("") + j;
                allAdunitsRewardVideo.put(placeInd, adunits[j]);


                arrayList.add(adunits[j]);
                arrayList2.add(placeInd);
            }
            mapFetchSyncGroupRewardVideoIntervalIndex.put(arrayList, 0);
            mapFetchSyncGroupRewardVideoTime.put(arrayList, 0L);
            mapFetchSyncGroupRewardVideoIndex.put(arrayList, 0);
            allAdunitsSyncGroupRewardVideo.add(arrayList);
            allGroupRewardPlacement.add(arrayList2);
        }

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);


                setMapFetchSyncGroupRewardVideoIntervalIndex(adUnitId, 0);
                setMapFetchSyncGroupRewardVideoIndex(adUnitId, 0);
                ifSucFetchIncentivizedVideoWithAllPlacement();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);


                if (isGroupRewardvideoLastReward(adUnitId))
                {
                    addMapFetchSyncGroupRewardVideoIntervalIndex(adUnitId, 1);
                }
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                currentShowingRewardVideoForNotShowSuc = false;
                loadingViewInterval = 30000;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }

                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);

                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA())
                    AdPlugIn.setIsGASNoEnd(false);

                notFinishRewardCallback(adUnitId);

                finishAudioCallback();
                hideAdCallback();
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                addRewardVideoClickCount();

                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                onDealRewardedVideoClosed(adUnitId);

            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("") + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());

                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });

        new Thread() {
            @Override
            public void run() {

                super.run();
                while (true) {

                    try {
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess) {

                            int groupUnitLength = allAdunitsSyncGroupRewardVideo.size();
                            for (int i = 0; i < groupUnitLength; i++)
                            {
                                final ArrayList<String> arrayOneGroupReward = allAdunitsSyncGroupRewardVideo.get(i);
                                Boolean isCanFetch = isCanFetchGroupRewardVideo(arrayOneGroupReward);
                                if (isCanFetch)
                                {
                                    final int finalI = i;
                                    currentactivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            int intValue = mapFetchSyncGroupRewardVideoIndex.get(arrayOneGroupReward);
                                            if (intValue == 0)
                                            {
                                                mapFetchSyncGroupRewardVideoTime.put(arrayOneGroupReward, System.currentTimeMillis());
                                            }

                                            if (intValue < arrayOneGroupReward.size())
                                            {

                                                if (BuildConfig.DEBUG)
                                                    Log.d(StringObf.decrypt(""), StringObf.decrypt("") + finalI
                                                            + StringObf.decrypt("") + intValue);

                                                MoPubRewardedVideos.loadRewardedVideo(arrayOneGroupReward.get(intValue));
                                                int intValue2 = intValue + 1;
                                                if (intValue2 >= arrayOneGroupReward.size())
                                                {
                                                    mapFetchSyncGroupRewardVideoIndex.put(arrayOneGroupReward, 0);
                                                }
                                                else
                                                {
                                                    mapFetchSyncGroupRewardVideoIndex.put(arrayOneGroupReward, intValue2);
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        }

                        if (0 < loadingViewTime)
                        {
                            if ((System.currentTimeMillis() - loadingViewTime) > loadingViewInterval)
                            {
                                stopLoadingView();

                            }
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    private void setMapFetchSyncGroupRewardVideoIntervalIndex(String adUnitId, int syncIndex){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIntervalIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            if (next.getKey().contains(adUnitId)){
                next.setValue(syncIndex);
                break;
            }
        }
    }

    private void setMapFetchSyncGroupRewardVideoIndex(String adUnitId, int syncIndex){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            if (next.getKey().contains(adUnitId)){
                next.setValue(syncIndex);
                break;
            }
        }
    }

    private void addMapFetchSyncGroupRewardVideoIntervalIndex(String adUnitId, int index){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIntervalIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            ArrayList<String> key = next.getKey();
            if (key.contains(adUnitId)){
                next.setValue(next.getValue() + index);
                break;
            }
        }
    }

    /*在每组adUnit的末端*/
    private boolean isGroupRewardvideoLastReward(String adUnitId){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIntervalIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            ArrayList<String> key = next.getKey();
            if (key.contains(adUnitId)){
                int index = key.indexOf(adUnitId);
                if (index == (key.size() - 1)) {
                    return true;
                }
            }
        }
        return false;
    }

}
