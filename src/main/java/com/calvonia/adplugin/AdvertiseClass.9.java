package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.calvonia.adplugincore.AdPlugInCore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdvertiseClass {
	private Map<String, MoPubInterstitial> allAdunitsInterstitial;
	private ArrayList<MoPubView> allBanner;
	private String[] allInterAdunits;
	private String[] allInterPlacement;
	private InterstitialAd backfillAdmobInterstitial;
	private Map<String, Integer> fetchedAdunitsInterstitial;
	private ArrayList<MoPubInterstitial> fetchedInterstitial;
	//当前的activity
	private Activity currentactivity = null;
	// 打印Log的Tag
	final String LOG_TAG = StringObf.decrypt("");

	// banner缓存状态
	private Map<MoPubView, Integer> allBannerStatus = new HashMap<MoPubView, Integer>();
	// banner显示时间
	private Map<MoPubView, Long> allBannerShowTime = new HashMap<MoPubView, Long>();
	// 经过多少ms后刷新
	private long bannerShowCD = 15 * 1000;
	// bannerfetch time
	private Map<MoPubView, Long> allBannerFetchTime = new HashMap<MoPubView, Long>();
	// bannerfetch cdindex
	private Map<MoPubView, Integer> allBannerFetchCDIndex = new HashMap<MoPubView, Integer>();
	private final ArrayList<Integer> allBannerFetchCD = new ArrayList<Integer>() {
		{
			add(0);
			add(5 * 1000);
			add(15 * 1000);
			add(30 * 1000);
			add(60 * 1000);
		}
	};

	// 是否应该打开Banner
	private boolean isShowBanner = false;
	private long fetchBannerTime = 0;

	private int isKeepNavigation = 0;
	private int isBannerBottom = 0;

	private long fetchInterstitialTime;
	private long showInterstitialTime;
	private long showInterstitialInterval;
	private boolean isRewardVideo;
	private MoPubInterstitial currentShowingInterstitial;
	private MoPubInterstitial currentShowingInterstitialForNotShowSuc;
	private long currentShowingInterstitialForNotShowSucStartMs;
	int nInterPlayIndex;
	final String keyInterSharedPref;
	private ArrayList<ArrayList<String>> allGroupInterPlacement;
	int nGroupInterPlayIndex;
	final String keyGroupInterSharedPref;


	public void fetchBanner(){
		// banner未初始化
		if (null == allBanner) {
			return;
		}

		if (1 == allBanner.size()) {
			// 只有一个Banner的时候
			if (0 == fetchBannerTime || System.currentTimeMillis() - fetchBannerTime >= 60 * 1000) {
				if (!ifSucFetchBanner()) {
					fetchBannerTime = System.currentTimeMillis();
					currentactivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							for (MoPubView mpv : allBanner) {
								mpv.loadAd();
							}
						}
					});
				}
			}
		} else {
			// 有Banner缓存
			for (Map.Entry<MoPubView, Integer> entry : allBannerStatus.entrySet()) {
				if (0 == entry.getValue()) {

					// 判断是否有过期的预取，有就刷新
					if (allBannerShowTime.containsKey(entry.getKey())) {
						final long nLastShowTime = allBannerShowTime.get(entry.getKey());
						long showCD = getBannerShowCD();
						if (0 != nLastShowTime && System.currentTimeMillis() - nLastShowTime >= showCD) {
							allBannerStatus.put(entry.getKey(), 2);

							allBannerShowTime.put(entry.getKey(), new Long(0));
							allBannerFetchTime.put(entry.getKey(), System.currentTimeMillis());
							allBannerFetchCDIndex.put(entry.getKey(), 0);

							// 隐藏所有banner
							final MoPubView bannerView = entry.getKey();
							currentactivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (null == allBanner) {
										return;
									}
									for (MoPubView mpv : allBanner) {
										mpv.setVisibility(View.GONE);
									}
								}
							});

							// 获取banner
							currentactivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.d(StringObf.decrypt(""), StringObf.decrypt("") + bannerView.getAdUnitId());
									bannerView.loadAd();
								}
							});
						}
						else {
							continue;
						}
					}
				} else if (1 == entry.getValue()) {
					// 判断是否需要重新加载
					if (allBannerFetchTime.containsKey(entry.getKey()) && allBannerFetchCDIndex.containsKey(entry.getKey())) {
						long nFetchedTime = allBannerFetchTime.get(entry.getKey());
						int fetchCDIndex = allBannerFetchCDIndex.get(entry.getKey());
						if (fetchCDIndex >= allBannerFetchCD.size()) {
							fetchCDIndex = allBannerFetchCD.size() - 1;
						}
						if (System.currentTimeMillis() - nFetchedTime < allBannerFetchCD.get(fetchCDIndex)) {
							continue;
						}

						entry.setValue(2);
						allBannerFetchTime.put(entry.getKey(), System.currentTimeMillis());

						final MoPubView bannerView = entry.getKey();
						// 获取banner
						currentactivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.d(StringObf.decrypt(""), StringObf.decrypt("") + bannerView.getAdUnitId());
								bannerView.loadAd();
							}
						});
					}
				} else if (2 == entry.getValue()) {
					continue;
				}
			}
		}
	}

	private long getBannerShowCD() {
		long showCD = bannerShowCD;
		long frebaseShowCd = AdPlugIn.getFrieBaseCfgLong(StringObf.decrypt(""));
		if (frebaseShowCd > 0) {
			showCD = frebaseShowCd;
		}
		return showCD;
	}

	/**
	 * 显示Banner广告
	 */
	public void showBanner() {
		Log.d(this.LOG_TAG, StringObf.decrypt(""));
		this.isShowBanner = true;
		if (null != this.currentactivity) {
			this.currentactivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							// banner未初始化
							if (null == allBanner) {
								return;
							}

							if (1 == allBanner.size()) {
								// 只有一个Banner的时候
								for (MoPubView mpv : allBanner) {
									mpv.setVisibility(View.VISIBLE);
								}
							}
							else {
								checkShowBanner();
							}
						}
					});
		}
	}

	/**
	 * 隐藏Banner广告
	 */
	public void hideBanner() {
		this.isShowBanner = false;
		// banner未初始化
		if (null == allBanner) {
			return;
		}
		if (allBanner.size() > 0) {
			if (null != this.currentactivity) {
				this.currentactivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								// banner未初始化
								if (null == allBanner) {
									return;
								}
								for (MoPubView mpv : allBanner) {
									mpv.setVisibility(View.GONE);
								}
							}
						});
			}
		}
	}

	private int getNavigationBarHeightByParam() {
		if (this.isKeepNavigation > 0 && isBannerBottom > 0) {
			return getNavigationBarHeight(currentactivity);
		}
		return 0;
	}

	// Banner高度(px)，加上导航栏高度
	public int getBannerHeightPxHavePad() {
		int barHeight = 0;
		int adSizeHeight = 0;
		if (AdPlugIn.isPad(currentactivity)) {
			adSizeHeight = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
			barHeight = getNavigationBarHeightByParam();
			return adSizeHeight + barHeight;
		}

		adSizeHeight = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
		barHeight = getNavigationBarHeightByParam();

		return adSizeHeight + barHeight;
	}

	// Banner高度(px)，加上导航栏高度
	public int getBannerHeightPx() {
		int adSizeHeight = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
		int barHeight = getNavigationBarHeightByParam();
		return adSizeHeight + barHeight;
	}

	public void removeBanner() {
		this.isShowBanner = false;
		// banner未初始化
		if (null == allBanner) {
			return;
		}
		if (allBanner.size() > 0) {
			if (null != this.currentactivity) {
				this.currentactivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								for (MoPubView mpv : allBanner) {
									((ViewGroup)mpv.getParent()).removeView(mpv);
									mpv.destroy();
								}
								fetchBannerTime = 0;
								allBanner.clear();
							}
						});
			}
		}
	}

	/**
	 * 显示插屏广告
	 */
	public void showBigAd() {
		showBigAd((int)showInterstitialInterval / 1000);
	}
	public void showBigAd(int nIntervalSecs) {
		if (!isBigAdAvailable(nIntervalSecs)){
			Log.e(LOG_TAG, StringObf.decrypt(""));
			return;
		}
		Log.d(LOG_TAG, StringObf.decrypt(""));

		this.showInterstitialTime = System.currentTimeMillis();
		AdPlugInCore.handle.post(new Runnable() {
			@Override
			public void run() {
				try {
					isRewardVideo = false;
					currentShowingInterstitial = fetchedInterstitial.get(0);
					currentShowingInterstitialForNotShowSuc = fetchedInterstitial.get(0);
					currentShowingInterstitialForNotShowSucStartMs = System.currentTimeMillis();
					fetchedInterstitial.get(0).show();
					fetchInterstitialTime = 0;
					fetchedInterstitial.remove(0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 按分组显示插屏广告
	 */
	public String showBigAdGroup() {
		return showBigAdGroupInterval((int)showInterstitialInterval / 1000);
	}
	public String showBigAdGroupInterval(int nIntervalSecs) {
		String strPlacement = "";
		if (null == allGroupInterPlacement) {
			return strPlacement;
		}
		int nCount = allGroupInterPlacement.size();
		int nStartIndex = nGroupInterPlayIndex;
		if (nCount <= 0) {
			return strPlacement;
		}
		if (nStartIndex >= nCount) {
			nStartIndex = 0;
			nGroupInterPlayIndex = 0;
		}

		while (true) {
			ArrayList<String> allGroupPlacement = allGroupInterPlacement.get(nStartIndex);
			++nStartIndex;
			if (nStartIndex >= nCount) {
				nStartIndex = 0;
			}

			for (String tmpPalcement : allGroupPlacement) {
				if (isBigAdAvailableWithPlacementInterval(tmpPalcement, nIntervalSecs)) {
					strPlacement = tmpPalcement;
					nGroupInterPlayIndex = nStartIndex;

					setIntValueToSharedpreferences(keyGroupInterSharedPref, nGroupInterPlayIndex);

					Log.d(LOG_TAG, StringObf.decrypt("") + tmpPalcement);
					showBigAdWithPlacementInterval(tmpPalcement, nIntervalSecs);
					return strPlacement;
				}
			}

			if (nStartIndex == nGroupInterPlayIndex) {
				Log.e(LOG_TAG, StringObf.decrypt(""));
				return strPlacement;
			}
		}
	}


	/**
	 * 显示任一可用的插屏广告
	 */
	public String showBigAdWithAny() {
		String strAdunit = "";
		if (!AdPlugIn.getIsUsePPS()) {
			// 从上次的位置开始轮询placement，最后一个单独判断
			if (null == allInterPlacement) {
				return strAdunit;
			}
			int nCount = allInterPlacement.length;
			int nStartIndex = nInterPlayIndex;
			if (nCount <= 0) {
				return strAdunit;
			}
			if (nStartIndex >= nCount) {
				nStartIndex = 0;
				nInterPlayIndex = 0;
			}

			while (true) {
				String tmpPalcement = allInterPlacement[nStartIndex];
				++nStartIndex;
				if (nStartIndex >= (nCount - 1)) {
					nStartIndex = 0;
				}

				if (isBigAdAvailableWithPlacement(tmpPalcement)) {
					strAdunit = tmpPalcement;
					nInterPlayIndex = nStartIndex;

					setIntValueToSharedpreferences(keyInterSharedPref, nInterPlayIndex);

					Log.d(LOG_TAG, StringObf.decrypt("") + tmpPalcement);
					showBigAdWithPlacement(tmpPalcement);
					return strAdunit;
				}

				if (nStartIndex == nInterPlayIndex) {

					strAdunit = allInterPlacement[nCount - 1];
					if (isBigAdAvailableWithPlacement(strAdunit)) {
						Log.d(LOG_TAG, StringObf.decrypt("") + strAdunit);
						showBigAdWithPlacement(strAdunit);
						return strAdunit;
					}

					Log.e(LOG_TAG, StringObf.decrypt(""));
					return "";
				}
			}
		} else {
			// 选择收益最高的可用插屏
			if (null == allInterPlacement) {
				return strAdunit;
			}
			if (null == allInterAdunits) {
				return strAdunit;
			}
			if (allInterPlacement.length != allInterAdunits.length) {
				return strAdunit;
			}
			int nCount = allInterAdunits.length;
			Double dRevenue = 0.0;
			int nShowIndex = -1;
			for (int i = 0; i < nCount; ++i) {
				String tmpPalcement = allInterPlacement[i];

				if (isBigAdAvailableWithPlacement(tmpPalcement)) {
					if (-1 == nShowIndex) {
						nShowIndex = i;
					}
					String strBanner = allInterAdunits[i];
					HashMap<String, ImpressionData> allAdData = AdLoader.getMapAdPrice();
					if (null != allAdData) {
						ImpressionData nowImpData = allAdData.get(strBanner);
						if (null != nowImpData) {
							if (dRevenue < nowImpData.getPublisherRevenue()) {
								dRevenue = nowImpData.getPublisherRevenue();
								nShowIndex = i;
							}
						}
					}
				}
			}

			if (-1 == nShowIndex) {
				Log.d(LOG_TAG, StringObf.decrypt(""));
				return strAdunit;
			}

			strAdunit = allInterPlacement[nShowIndex];
			Log.d(LOG_TAG, StringObf.decrypt("") + strAdunit);
			showBigAdWithPlacement(strAdunit);
			return strAdunit;
		}
	}


	/**
	 * 显示任一可用的插屏广告
	 */
	public String showBigAdWithAnyInterval(int nIntervalSecs) {
		String strAdunit = "";
		if (!AdPlugIn.getIsUsePPS()) {
			// 从上次的位置开始轮询placement，最后一个单独判断
			if (null == allInterPlacement) {
				return strAdunit;
			}
			int nCount = allInterPlacement.length;
			int nStartIndex = nInterPlayIndex;
			if (nCount <= 0) {
				return strAdunit;
			}
			if (nStartIndex >= nCount) {
				nStartIndex = 0;
				nInterPlayIndex = 0;
			}

			while (true) {
				String tmpPalcement = allInterPlacement[nStartIndex];
				++nStartIndex;
				if (nStartIndex >= (nCount - 1)) {
					nStartIndex = 0;
				}

				if (isBigAdAvailableWithPlacementInterval(tmpPalcement, nIntervalSecs)) {
					strAdunit = tmpPalcement;
					nInterPlayIndex = nStartIndex;

					setIntValueToSharedpreferences(keyInterSharedPref, nInterPlayIndex);

					Log.d(LOG_TAG, StringObf.decrypt("") + tmpPalcement);
					showBigAdWithPlacementInterval(tmpPalcement, nIntervalSecs);
					return strAdunit;
				}

				if (nStartIndex == nInterPlayIndex) {

					strAdunit = allInterPlacement[nCount - 1];
					if (isBigAdAvailableWithPlacementInterval(strAdunit, nIntervalSecs)) {
						Log.d(LOG_TAG, StringObf.decrypt("") + strAdunit);
						showBigAdWithPlacementInterval(strAdunit, nIntervalSecs);
						return strAdunit;
					}

					Log.e(LOG_TAG, StringObf.decrypt(""));
					return "";
				}
			}
		}
		else {
			// 选择收益最高的可用插屏
			if (null == allInterPlacement) {
				return strAdunit;
			}
			if (null == allInterAdunits) {
				return strAdunit;
			}
			if (allInterPlacement.length != allInterAdunits.length) {
				return strAdunit;
			}
			int nCount = allInterAdunits.length;
			Double dRevenue = 0.0;
			int nShowIndex = -1;
			for (int i = 0; i < nCount; ++i) {
				String tmpPalcement = allInterPlacement[i];

				if (isBigAdAvailableWithPlacementInterval(tmpPalcement, nIntervalSecs)) {
					if (-1 == nShowIndex) {
						nShowIndex = i;
					}
					String strBanner = allInterAdunits[i];
					HashMap<String, ImpressionData> allAdData = AdLoader.getMapAdPrice();
					if (null != allAdData) {
						ImpressionData nowImpData = allAdData.get(strBanner);
						if (null != nowImpData) {
							if (dRevenue < nowImpData.getPublisherRevenue()) {
								dRevenue = nowImpData.getPublisherRevenue();
								nShowIndex = i;
							}
						}
					}
				}
			}

			if (-1 == nShowIndex) {
				Log.d(LOG_TAG, StringObf.decrypt(""));
				return strAdunit;
			}

			strAdunit = allInterPlacement[nShowIndex];
			Log.d(LOG_TAG, StringObf.decrypt("") + strAdunit);
			showBigAdWithPlacementInterval(strAdunit, nIntervalSecs);
			return strAdunit;
		}
	}


	/**
	 * 显示指定placement的插屏广告
	 */
	public void showBigAdWithPlacement(final String strPlacement) {
		showBigAdWithPlacementInterval(strPlacement, (int)showInterstitialInterval / 1000);
	}
	public void showBigAdWithPlacementInterval(final String strPlacement, int nIntervalSecs) {
		if (!isBigAdAvailableWithPlacementInterval(strPlacement, nIntervalSecs)){
			Log.e(LOG_TAG, StringObf.decrypt(""));
			return;
		}

		Log.d(LOG_TAG, StringObf.decrypt(""));

		this.showInterstitialTime = System.currentTimeMillis();
		AdPlugInCore.handle.post(new Runnable() {
			@Override
			public void run() {
				try {
					MoPubInterstitial nowInterstitial = allAdunitsInterstitial.get(strPlacement);
					if (null != nowInterstitial) {
						if (nowInterstitial.isReady()) {
							startLoadingView();
							currentShowingInterstitial = nowInterstitial;
							currentShowingInterstitialForNotShowSuc = nowInterstitial;
							currentShowingInterstitialForNotShowSucStartMs = System.currentTimeMillis();
							isRewardVideo = false;
							nowInterstitial.show();
							if (null != fetchedAdunitsInterstitial) {
								fetchedAdunitsInterstitial.put(strPlacement, 0);
							}
						}
						else  if (null != backfillAdmobInterstitial) {
							startLoadingView();
							isRewardVideo = false;
							backfillAdmobInterstitial.show();
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
