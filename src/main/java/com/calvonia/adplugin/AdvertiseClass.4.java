package com.calvonia.adplugin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import java.util.HashMap;
import java.util.Map;

public class AdvertiseClass{
    final String LOG_TAG = StringObf.decrypt("");

    private Activity currentactivity = null;
    private boolean isPlayingAd;
    private boolean isMopubInitSuccess = false;

    
    private Map<String, MoPubInterstitial> allAdunitsInterstitial;
    private Map<MoPubInterstitial,Integer> mapFetchInterstitialInterval;
    private Map<String, Integer> fetchedAdunitsInterstitial;
    private Map<MoPubInterstitial,Long> mapFetchInterstitialTime;
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialIntervalIndex;
    private long fetchInterstitialTime;
    private long showInterstitialTime;
    private String strFetchInterstitialInterval;
    private int interstitialDelayIndex;
    private boolean interstitiaCDFirstFetch;
    long loadingViewInterval;
    private long loadingViewTime;
    private long loadingViewDelayCloseTime;
    private InterstitialAd backfillAdmobInterstitial;
    private String strBackFillAdmobInterstitialID;

    public void initIntersitialWithPlacement(final String[] placementarray, final String[] adunitarray){
        if (allAdunitsInterstitial != null){
            allAdunitsInterstitial.clear();
            fetchedAdunitsInterstitial.clear();
            mapFetchInterstitialIntervalIndex.clear();
            mapFetchInterstitialTime.clear();
            showInterstitialTime = 0;
        }

        if (adunitarray.length != placementarray.length){
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }

        if (adunitarray.length > 0) {
            initMopub(adunitarray[0]);
        }
        
        showInterstitialTime = System.currentTimeMillis();
        allAdunitsInterstitial = new HashMap<String, MoPubInterstitial>();
        fetchedAdunitsInterstitial = new HashMap<String, Integer>();
        mapFetchInterstitialIntervalIndex = new HashMap<MoPubInterstitial, Integer>();
        mapFetchInterstitialTime = new HashMap<MoPubInterstitial,Long>();
        for (int j = 0, count = adunitarray.length; j < count; j++) {
            final MoPubInterstitial inter = new MoPubInterstitial(currentactivity, adunitarray[j]);
            allAdunitsInterstitial.put(placementarray[j],inter);

            mapFetchInterstitialIntervalIndex.put(inter, 0);
            mapFetchInterstitialTime.put(inter,0L);

            inter.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    mapFetchInterstitialIntervalIndex.put(interstitial, 0);
                    isBigAdAvailableWithAllPlacement();
                    fetchSuccessAdCallback();
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.e(LOG_TAG, StringObf.decrypt("") + errorCode);
                    fetchInterstitialTime = 0L;
                    if (mapFetchInterstitialIntervalIndex.containsKey(interstitial)) {
                        mapFetchInterstitialIntervalIndex.put(interstitial, mapFetchInterstitialIntervalIndex.get(interstitial) + 1);
                    }
                    fetchFailedAdCallback();
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    onDealInterstitialShown();
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    onDealInterstitialClicked();
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    onDealInterstitialDismissed();
                }

            });
        }

        if (strBackFillAdmobInterstitialID != null && !strBackFillAdmobInterstitialID.isEmpty()) {
            backfillAdmobInterstitial = new InterstitialAd(currentactivity);
            backfillAdmobInterstitial.setAdUnitId(strBackFillAdmobInterstitialID);
            backfillAdmobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    fetchSuccessAdCallback();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    fetchFailedAdCallback();
                }

                @Override
                public void onAdOpened()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    isPlayingAd = true;
                    loadingViewInterval = 30000;
                    showAdCallback();
                }

                @Override
                public void onAdLeftApplication()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                }

                @Override
                public void onAdClosed()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    isPlayingAd = false;
                    loadingViewDelayCloseTime = System.currentTimeMillis();
                    showInterstitialTime = System.currentTimeMillis();
                    backfillAdmobInterstitial = null;
                    hideAdCallback();
                }
            });
        }

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        interstitialDelayIndex = 0;
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess && isCanFetchAd()) {
                            for (final Map.Entry<String, MoPubInterstitial> entry : allAdunitsInterstitial.entrySet()) {
                                if (isCanFetchInterstitial(entry.getValue())) {
                                    currentactivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            mapFetchInterstitialTime.put(entry.getValue(), System.currentTimeMillis());
                                            entry.getValue().load();
                                            ++interstitialDelayIndex;
                                        }
                                    });
                                }
                            }

                            if (backfillAdmobInterstitial != null)
                            {
                                if (!backfillAdmobInterstitial.isLoaded() && !backfillAdmobInterstitial.isLoading())
                                {
                                    backfillAdmobInterstitial.loadAd(new AdRequest.Builder().build());
                                }
                            }
                            else
                            {
                                if (strBackFillAdmobInterstitialID != null && ! strBackFillAdmobInterstitialID.isEmpty())
                                {
                                    backfillAdmobInterstitial = new InterstitialAd(currentactivity);
                                    backfillAdmobInterstitial.setAdUnitId(strBackFillAdmobInterstitialID);
                                    backfillAdmobInterstitial.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded()
                                        {
                                            Log.d(LOG_TAG, StringObf.decrypt(""));
                                            fetchSuccessAdCallback();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode)
                                        {
                                            Log.d(LOG_TAG, StringObf.decrypt(""));
                                            fetchFailedAdCallback();
                                        }

                                        @Override
                                        public void onAdOpened()
                                        {
                                            Log.d(LOG_TAG, StringObf.decrypt(""));
                                            loadingViewInterval = 30000;
                                            showAdCallback();
                                        }

                                        @Override
                                        public void onAdLeftApplication()
                                        {
                                            Log.d(LOG_TAG, StringObf.decrypt(""));
                                        }

                                        @Override
                                        public void onAdClosed()
                                        {
                                            Log.d(LOG_TAG, StringObf.decrypt(""));
                                            loadingViewDelayCloseTime = System.currentTimeMillis();
                                            showInterstitialTime = System.currentTimeMillis();
                                            backfillAdmobInterstitial = null;
                                            hideAdCallback();
                                        }
                                    });
                                    backfillAdmobInterstitial.loadAd(new AdRequest.Builder().build());
                                }
                            }
                        }
                        
                        if (0L < loadingViewTime && System.currentTimeMillis() - loadingViewTime > loadingViewInterval) {
                            stopLoadingView();
                        }
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (0L < loadingViewDelayCloseTime && System.currentTimeMillis() - loadingViewDelayCloseTime > 500) {
                            loadingViewDelayCloseTime = 0L;
                            stopLoadingView();
                        }
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void initIntersitialPlacementGroupCD(final String[] placementarray, final String[] adunitarray){
        if (allAdunitsInterstitial != null){
            allAdunitsInterstitial.clear();
            fetchedAdunitsInterstitial.clear();
            mapFetchInterstitialInterval.clear();
            mapFetchInterstitialTime.clear();
            showInterstitialTime = 0;
        }

        if (adunitarray.length != placementarray.length){
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }

        if (adunitarray.length > 0) {
            initMopub(adunitarray[0]);
        }

        showInterstitialTime = System.currentTimeMillis();
        allAdunitsInterstitial = new HashMap<String, MoPubInterstitial>();
        fetchedAdunitsInterstitial = new HashMap<String, Integer>();
        mapFetchInterstitialInterval = new HashMap<MoPubInterstitial, Integer>();
        mapFetchInterstitialTime = new HashMap<MoPubInterstitial,Long>();
        String[] arrStrInterval = strFetchInterstitialInterval.split(StringObf.decrypt(""));
        for (int index = 0, count = adunitarray.length; index < count; index++) {
            final MoPubInterstitial inter = new MoPubInterstitial(currentactivity, adunitarray[index]);
            allAdunitsInterstitial.put(placementarray[index],inter);

            int delayInterval = 5000;
            if (index < arrStrInterval.length){
                delayInterval = Integer.valueOf(arrStrInterval[index]).intValue();
            }

            mapFetchInterstitialInterval.put(inter, delayInterval);
            if(0 == index){
                mapFetchInterstitialTime.put(inter,0L);
            }
            else {
                mapFetchInterstitialTime.put(inter,System.currentTimeMillis());
            }
            inter.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    isBigAdAvailableWithAllPlacement();
                    fetchSuccessAdCallback();
                }

                @Override
                public void onInterstitialFailed(final MoPubInterstitial inter, MoPubErrorCode errorCode) {
                    Log.e(LOG_TAG, StringObf.decrypt("") + errorCode);
                    fetchInterstitialTime = 0L;
                    fetchFailedAdCallback();

                    int delayInterval = 5000;
                    if (mapFetchInterstitialInterval.containsKey(inter)){
                        delayInterval = mapFetchInterstitialInterval.get(inter);
                    }
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            // execute the necessary operations after delay
                            currentactivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    mapFetchInterstitialTime.put(inter, System.currentTimeMillis());
                                    inter.load();
                                }
                            });
                        }
                    }, delayInterval);
                    for (String placement : allAdunitsInterstitial.keySet()) {
                        if (inter == allAdunitsInterstitial.get(placement)) {
                            Log.d(LOG_TAG, StringObf.decrypt("") + delayInterval + StringObf.decrypt("") + placement);
                            break;
                        }
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    onDealInterstitialShown();
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    onDealInterstitialClicked();
                }

                @Override
                public void onInterstitialDismissed(final MoPubInterstitial inter) {
                    onDealInterstitialDismissed();

                    currentactivity.runOnUiThread(new Runnable() {
                        public void run() {
                                mapFetchInterstitialTime.put(inter, System.currentTimeMillis());
                                inter.load();
                        }
                    });
                }

            });
        }

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        interstitialDelayIndex = 0;
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess && !interstitiaCDFirstFetch) {
                            
                            interstitiaCDFirstFetch = true;
                            for (final Map.Entry<MoPubInterstitial, Integer> entry : mapFetchInterstitialInterval.entrySet()) {
                                
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        // execute the necessary operations after delay
                                        currentactivity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                mapFetchInterstitialTime.put(entry.getKey(),System.currentTimeMillis());
                                                entry.getKey().load();
                                            }
                                        });
                                    }
                                }, entry.getValue());
                            }
                        }

                        if (0L < loadingViewTime && System.currentTimeMillis() - loadingViewTime > loadingViewInterval) {
                            stopLoadingView();
                        }
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (0L < loadingViewDelayCloseTime && System.currentTimeMillis() - loadingViewDelayCloseTime > 500) {
                            loadingViewDelayCloseTime = 0L;
                            stopLoadingView();
                        }
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

}
