package com.calvonia.adplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdvertiseClass {

	private Map<String, MoPubInterstitial> allAdunitsInterstitial;
	private Map<String, Integer> fetchedAdunitsInterstitial;
	private long fetchInterstitialTime;
	private Activity currentactivity = null;
	private boolean isMopubInitSuccess = false;
	final String LOG_TAG = StringObf.decrypt("");

	private long showInterstitialTime;
	private String[] allInterPlacement;
	private String[] allInterAdunits;

	private Map<ArrayList<MoPubInterstitial>,Integer> mapFetchSyncGroupInterstitialIntervalIndex;
	private Map<ArrayList<MoPubInterstitial>,Long> mapFetchSyncGroupInterstitialIndex;
	private Map<ArrayList<MoPubInterstitial>,Boolean> mapFetchSyncGroupInterstitialisFetching;
	private Map<ArrayList<MoPubInterstitial>,Long> mapFetchSyncGroupInterstitialTime;
	private ArrayList<ArrayList<MoPubInterstitial>> allAdunitsSyncGroupInterstitial;
	long loadingViewInterval;
	private long loadingViewTime;
	private long loadingViewDelayCloseTime;

	public void initIntersitialSyncGroup(String[] ArrAdIds){
		allAdunitsSyncGroupInterstitial.clear();
		mapFetchSyncGroupInterstitialIntervalIndex.clear();
		if(allAdunitsInterstitial!=null){
			allAdunitsInterstitial.clear();
			fetchedAdunitsInterstitial.clear();
		}
		mapFetchSyncGroupInterstitialIndex.clear();
		mapFetchSyncGroupInterstitialisFetching.clear();
		allAdunitsInterstitial = new HashMap<String, MoPubInterstitial>();
		fetchedAdunitsInterstitial = new HashMap<String, Integer>();
		showInterstitialTime = System.currentTimeMillis();
		int groupCount = ArrAdIds.length;
		if (0 < groupCount){
			String[] AdIds = ArrAdIds[0].split(StringObf.decrypt(""));
			initMopub(AdIds[0]);
			for (int i = 0; i < groupCount; i++) {
				AdIds = ArrAdIds[i].split(StringObf.decrypt(""));
				int adCount = AdIds.length;
				ArrayList<MoPubInterstitial> oneGroupInterstitial = new ArrayList<MoPubInterstitial>();
				ArrayList<String> gourpPlace = new ArrayList<String>();
				for (int j = 0; j < adCount; j++) {
					MoPubInterstitial moPubInterstitial = new MoPubInterstitial(currentactivity, AdIds[j]);
					oneGroupInterstitial.add(moPubInterstitial);
					String AdUintID = StringObf.decrypt("") + i +StringObf.decrypt("") + j;
					allAdunitsInterstitial.put(AdUintID,moPubInterstitial);
					fetchedAdunitsInterstitial.put(AdUintID, 0);
					gourpPlace.add(AdUintID);
					moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
						@Override
						public void onInterstitialLoaded(MoPubInterstitial interstitial) {
							Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
							setMapFetchSyncGroupInterstitialIntervalIndex(interstitial, 0);
							setMapFetchSyncGroupInterstitialIndex(interstitial, 0);
							setMapFetchSyncGroupInterstitialisFetching(interstitial, false);
							isBigAdAvailableWithAllPlacement();
							fetchSuccessAdCallback();
						}
						@Override
						public void onInterstitialFailed(MoPubInterstitial interstitial,
								MoPubErrorCode errorCode) {
							Log.e(StringObf.decrypt(""), StringObf.decrypt("") + errorCode);
							fetchInterstitialTime = 0;
							if (isGroupInterstitialLastInter(interstitial)) {
								addMapFetchGroupInterstitialIntervalIndex(interstitial, 1);
							}
							setMapFetchSyncGroupInterstitialisFetching(interstitial, false);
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
				allGroupInterPlacement.add(gourpPlace);
				allAdunitsSyncGroupInterstitial.add(oneGroupInterstitial);
				mapFetchSyncGroupInterstitialIntervalIndex.put(oneGroupInterstitial, 0);
				mapFetchSyncGroupInterstitialTime.put(oneGroupInterstitial, 0L);
				mapFetchSyncGroupInterstitialIndex.put(oneGroupInterstitial,0L);
				mapFetchSyncGroupInterstitialisFetching.put(oneGroupInterstitial, false);
			}
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				while (true) {
					try {
						if ((AdPlugIn.isNetworkConnected() != 0)&&isMopubInitSuccess) {
							int Size = allAdunitsSyncGroupInterstitial.size();
							for(int i = 0; i < Size; i++){
								final ArrayList<MoPubInterstitial> oneGroupInterstitial = allAdunitsSyncGroupInterstitial.get(i);
								if(isCanFetchGroupInterstitial(oneGroupInterstitial)){
									final int groupNo = i;
									currentactivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Long curIndex = mapFetchSyncGroupInterstitialIndex.get(oneGroupInterstitial);
											if(0==curIndex){
												mapFetchSyncGroupInterstitialTime.put(oneGroupInterstitial, System.currentTimeMillis());
											}
											if(curIndex<oneGroupInterstitial.size()){
												if (BuildConfig.DEBUG) {
													Log.d(StringObf.decrypt(""), StringObf.decrypt("") + groupNo + StringObf.decrypt("") + curIndex);
												}
												oneGroupInterstitial.get(curIndex.intValue()).load();
												mapFetchSyncGroupInterstitialisFetching.put(oneGroupInterstitial, true);
												Long nextIndex = curIndex + 1;
												if(nextIndex >= oneGroupInterstitial.size()){
													mapFetchSyncGroupInterstitialIndex.put(oneGroupInterstitial,0L);

												}else{
													mapFetchSyncGroupInterstitialIndex.put(oneGroupInterstitial,nextIndex);
												}
											}
										}
									});
								}
							}
						}
						if(0<loadingViewTime && System.currentTimeMillis()-loadingViewTime > loadingViewInterval){
							stopLoadingView();
						}
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		new Thread() {
			@Override
			public void run() {
				super.run();
				while (true) {
					try {
						if(0<loadingViewDelayCloseTime && System.currentTimeMillis()-loadingViewDelayCloseTime > 500){
							loadingViewDelayCloseTime = 0;
							stopLoadingView();
						}
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private void setMapFetchSyncGroupInterstitialIntervalIndex(MoPubInterstitial interstitial,int index){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Integer> entry : mapFetchSyncGroupInterstitialIntervalIndex.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue(index);
				break;
			}
		}
	}

	private void addMapFetchGroupInterstitialIntervalIndex(MoPubInterstitial interstitial,int addNumber){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Integer> entry : mapFetchSyncGroupInterstitialIntervalIndex.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue(entry.getValue()+addNumber);
				break;
			}
		}
	}

	private boolean isGroupInterstitialLastInter(MoPubInterstitial interstitial){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Integer> entry : mapFetchSyncGroupInterstitialIntervalIndex.entrySet()){
			ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial) && eachInterList.indexOf(interstitial) == (eachInterList.size()-1)){
				return true;
			}
		}
		return false;
	}

	private void setMapFetchSyncGroupInterstitialIndex(MoPubInterstitial interstitial,int index){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Long> entry : mapFetchSyncGroupInterstitialIndex.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue((long) index);
				break;
			}
		}
	}

	private void setMapFetchSyncGroupInterstitialisFetching(MoPubInterstitial interstitial,boolean isfetching){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Boolean> entry : mapFetchSyncGroupInterstitialisFetching.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue(isfetching);
				break;
			}
		}
	}

	private ArrayList<ArrayList<String>> allGroupInterPlacement;
	public void initIntersitialGroup(String[] AdIds){
		Log.d(LOG_TAG, StringObf.decrypt("") + TextUtils.join(StringObf.decrypt(""), Arrays.asList(AdIds)));
		allGroupInterPlacement.clear();
		int groupCount = AdIds.length;
		if (0 < groupCount) {
			ArrayList<String> allPlacement = new ArrayList<String>();//允许重复
			ArrayList<String> allAdUnits = new ArrayList<String>();//允许重复
			for (int i = 0; i < groupCount; i++) {
				String[] AdUnits = AdIds[i].split(StringObf.decrypt(""));
				int adCount = AdUnits.length;
				ArrayList<String> placements = new ArrayList<String>();
				for (int j = 0; j < adCount; j++) {
					String strPlacement = StringObf.decrypt("") + i + StringObf.decrypt("")+ j;
					allPlacement.add(strPlacement);
					allAdUnits.add(AdUnits[j]);
					placements.add(strPlacement);
				}
				allGroupInterPlacement.add(placements);
			}
			initIntersitialWithPlacement(	allPlacement.toArray(new String[allPlacement.size()]),
											allAdUnits.toArray(new String[allAdUnits.size()]) );
		}
	}

	/**
	 * 有CD的广告
	 */
	public void initIntersitialGroupCD(String[] AdIds){
		allGroupInterPlacement.clear();
		int groupCount = AdIds.length;
		if (0 < groupCount) {
			ArrayList<String> allPlacement = new ArrayList<String>();//允许重复
			ArrayList<String> allAdUnits = new ArrayList<String>();//允许重复
			for (int i = 0; i < groupCount; i++) {
				String[] AdUnits = AdIds[i].split(StringObf.decrypt(""));
				int adCount = AdUnits.length;
				ArrayList<String> placements = new ArrayList<String>();
				for (int j = 0; j < adCount; j++) {
					String strPlacement = StringObf.decrypt("") + i + StringObf.decrypt("")+ j;
					allPlacement.add(strPlacement);
					allAdUnits.add(AdUnits[j]);
					placements.add(strPlacement);
				}
				allGroupInterPlacement.add(placements);
			}
			initIntersitialPlacementGroupCD(
					allPlacement.toArray(new String[allPlacement.size()]),
					allAdUnits.toArray(new String[allAdUnits.size()]) );
		}
	}

	public void initIntersitialWithAny(String[] AdIds){
		int AdIdsCount = AdIds.length;
		if(0<AdIdsCount){
			allInterPlacement = new String[AdIdsCount];
			for(int i=0;i<AdIdsCount;i++){
				allInterPlacement[i] = StringObf.decrypt("") + i;
			}
			allInterAdunits = AdIds;
			initIntersitialWithPlacement(allInterPlacement,allInterAdunits);
		}
	}

}
