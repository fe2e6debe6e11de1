package com.calvonia.adplugin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.calvonia.adplugincore.AdPlugInCore;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;

public class AdvertiseClass
{
    private Activity currentactivity = null;
    private boolean isMopubInitSuccess = false;

    final String LOG_TAG = StringObf.decrypt("");

    private RequestParameters mRequestParameters;
    private RelativeLayout nativeView;
    private View nativeViewParent;
    private MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer;
    private MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer;
    private GooglePlayServicesAdRenderer googlePlayServicesAdRenderer;
    private FacebookAdRenderer facebookAdRenderer;
    private Boolean isNativeAdLoaded;
    private Boolean isNativeAdShown;
    private final ArrayList<Integer> aryNativeAdInterval;
    private MoPubNative moPubNative;
    private boolean isRewardVideo;
    private long fetchNativeAdsInterval;

    private Map<String, String> allAdunitsRewardVideo;
    private Map<String, Integer> fetchedAdunitsRewardVideo;
    private boolean currentShowingRewardVideoForNotShowSuc;
    private long currentShowingRewardVideoForNotShowSucStartMs;

    final String keyReardSharedPref;
    int nRewardPlayIndex = 0;
    private String[] allRewardPlacement;
    private String[] allRewardAdunits;

    private ArrayList<ArrayList<String>> allGroupRewardPlacement;
    int nGroupRewardPlayIndex;
    final String keyGroupReardSharedPref;

    // Shows the first fetched placement of the next group in round-robin order.
    public void showIncentivizedVideoGroup()
    {
        if (allGroupRewardPlacement == null) return;
        int nGroupCount = allGroupRewardPlacement.size();
        int nIndex = nGroupRewardPlayIndex;
        if (nGroupCount <= 0) return;
        if (nIndex >= nGroupCount) {
            nGroupRewardPlayIndex = 0;
            nIndex = 0;
        }
        do {
            ArrayList<String> group = allGroupRewardPlacement.get(nIndex);
            nIndex++;
            if (nIndex >= nGroupCount) nIndex = 0;

            for (String placement : group) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    nGroupRewardPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyGroupReardSharedPref, nGroupRewardPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);

                    showIncentivizedVideoWithPlacement(placement);
                    return;
                }
            }
        } while (nIndex != nGroupRewardPlayIndex);
        Log.e(LOG_TAG, StringObf.decrypt(""));
    }

    public void showIncentivizedVideoWithAny()
    {

        if (AdPlugIn.getIsUsePPS() || AdPlugIn.getIsUseRVHP()) {
            if (allRewardPlacement != null && allRewardAdunits != null && allRewardPlacement.length == allRewardAdunits.length) {
                int nFetchSucBestIndex = -1;
                int counts = allRewardAdunits.length;
                Double dBestPrice = 0.0;
                for (int i = 0; i < counts; i++) {
                    if (ifSucFetchIncentivizedVideoWithPlacement(allRewardPlacement[i])) {
                        if (-1 == nFetchSucBestIndex) nFetchSucBestIndex = i;
                        String adUnit = allRewardAdunits[i];

                        Map<String, ImpressionData> mapAdPrice = AdLoader.getMapAdPrice();
                        if (mapAdPrice != null) {
                            ImpressionData data = mapAdPrice.get(adUnit);
                            if (data != null && dBestPrice < data.getPublisherRevenue().doubleValue()) {
                                dBestPrice = data.getPublisherRevenue().doubleValue();
                                nFetchSucBestIndex = i;
                            }
                        }
                    }
                }
                if (-1 == nFetchSucBestIndex) {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                } else {
                    String placement = allRewardPlacement[nFetchSucBestIndex];
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);
                    showIncentivizedVideoWithPlacement(placement);
                }
            }


        } else {
            if (allRewardPlacement == null) return;
            int nAryCount = allRewardPlacement.length;
            int nIndex = nRewardPlayIndex;
            if (nAryCount <= 0) return;
            if (nIndex >= nAryCount) {
                nRewardPlayIndex = 0;
                nIndex = 0;
            }
            for (; ; ) {
                String placement = allRewardPlacement[nIndex];
                nIndex++;
                if (nIndex >= nAryCount) nIndex = 0;

                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    nRewardPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyReardSharedPref, nRewardPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);

                    showIncentivizedVideoWithPlacement(placement);
                    break;
                }
                if (nIndex == nRewardPlayIndex) {
                    Log.e(LOG_TAG, StringObf.decrypt(""));
                    break;
                }
            }
        }
    }

    public void showIncentivizedVideoWithPlacement(final String strPlacement)
    {
        if (!ifSucFetchIncentivizedVideoWithPlacement(strPlacement)) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        Log.d(LOG_TAG, StringObf.decrypt(""));
        AdPlugInCore.handle.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String adUnit = allAdunitsRewardVideo.get(strPlacement);
                    if (adUnit == null || adUnit.isEmpty()) {
                        Log.e(StringObf.decrypt(""), StringObf.decrypt("") + strPlacement);
                        return;
                    }
                    isRewardVideo = true;
                    startLoadingView();
                    currentShowingRewardVideoForNotShowSuc = true;
                    currentShowingRewardVideoForNotShowSucStartMs = System.currentTimeMillis();
                    MoPubRewardedVideos.showRewardedVideo(adUnit);
                    if (fetchedAdunitsRewardVideo != null) {
                        fetchedAdunitsRewardVideo.put(strPlacement, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showIncentivizedVideoSyncGroup()
    {
        if (allGroupRewardPlacement == null) return;
        int nGroupCount = allGroupRewardPlacement.size();
        int nIndex = nGroupRewardPlayIndex;
        if (nGroupCount <= 0) return;
        if (nIndex >= nGroupCount) {
            nGroupRewardPlayIndex = 0;
            nIndex = 0;
        }
        do {
            ArrayList<String> group = allGroupRewardPlacement.get(nIndex);
            nIndex++;
            if (nIndex >= nGroupCount) nIndex = 0;

            for (String placement : group) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    nGroupRewardPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyGroupReardSharedPref, nGroupRewardPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);

                    showIncentivizedVideoWithPlacement(placement);
                    return;
                }
            }
        } while (nIndex != nGroupRewardPlayIndex);
        Log.e(LOG_TAG, StringObf.decrypt(""));
    }

    public Boolean ifSucFetchNormalVideo()
    {
        return false;
    }

    long loadingViewInterval;
    private long loadingViewTime;
    private RelativeLayout loadingView;
    private TextView loadingTextView;
    public void initNativeAds(final String adUnitId, int nNativeWidth, int nNativeHeight, float fNativeDefaultScale)
    {
        if (moPubNative != null) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        initMopub(adUnitId);
        Display display = currentactivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Scale the native view down when it does not fit the screen
        boolean isAdjust = false;
        float fScaleX = fNativeDefaultScale;
        float fScaleY = fNativeDefaultScale;
        if (size.x < nNativeWidth) {
            fScaleX = nNativeWidth * fNativeDefaultScale / size.x;
            isAdjust = true;
        }
        if (size.y < nNativeHeight) {
            fScaleY = nNativeHeight * fNativeDefaultScale / size.y;
            isAdjust = true;
        }
        float fScale = Math.max(fScaleX, fScaleY);
        if (isAdjust) {
            if (fScaleX > fScaleY) {
                nNativeHeight = (int) (nNativeHeight * fNativeDefaultScale / fScale);
                nNativeWidth = size.x;
            } else {
                nNativeWidth = (int) (nNativeWidth * fNativeDefaultScale / fScale);
                nNativeHeight = size.y;
            }
        }

        final RelativeLayout mainView = new RelativeLayout(currentactivity.getApplicationContext());
        RelativeLayout.LayoutParams contentlayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        currentactivity.addContentView(mainView, contentlayoutParam);

        nativeView = new RelativeLayout(currentactivity.getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(nNativeWidth, nNativeHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        nativeView.setBackgroundColor(Color.WHITE);
        mainView.addView(nativeView, layoutParams);
        nativeView.setScaleX(fScale);
        nativeView.setScaleY(fScale);


        nativeViewParent = mainView;
        nativeViewParent.setVisibility(View.GONE);

        moPubNative = new MoPubNative(currentactivity, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                isNativeAdLoaded = true;
                isNativeAdCanFetch = false;
                fetchNativeAdIntervalIndex = 0;
                fetchedNativeAdsTime = System.currentTimeMillis();
                nativeView.removeAllViews();

                View view = new AdapterHelper(currentactivity, 0,3).getAdView(null,
                        (ViewGroup) currentactivity.findViewById(android.R.id.content), nativeAd,
                        new ViewBinder.Builder(0).build());

                nativeView.addView(view);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + errorCode.toString());
                isNativeAdLoaded = false;
                isNativeAdCanFetch = true;
                fetchNativeAdIntervalIndex++;
            }
        });
        moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_media_layout)
                        .adIconViewId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                        .build());



        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        moPubNative.registerAdRenderer(moPubVideoNativeAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);


        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        mRequestParameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
        // Poll every 5 seconds and request a native ad when one may be fetched
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (AdPlugIn.isNetworkConnected() == 0  ||   !isMopubInitSuccess ||   !isCanFetchNativeAd() || null == moPubNative) {
                            sleep(5000);
                            continue;
                        }

                        currentactivity.runOnUiThread(new Runnable() {
                            public void run() {
                                isNativeAdCanFetch = false;
                                fetchNativeAdTime = System.currentTimeMillis();
                                moPubNative.makeRequest(mRequestParameters);
                            }
                        });


                        sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    private int fetchNativeAdIntervalIndex;
    private Boolean isNativeAdCanFetch;
    private long fetchNativeAdTime;
    private Boolean isCanFetchNativeAd() {
        if (isNativeAdCanFetch) {
            long now = System.currentTimeMillis();
            int nIndex = fetchNativeAdIntervalIndex;
            nIndex = nIndex >= aryNativeAdInterval.size() ? Math.max(0, aryNativeAdInterval.size() - 1) : nIndex;
            Integer intervalTime = aryNativeAdInterval.get(nIndex);
            if (now - fetchNativeAdTime >= intervalTime) return true;
        }
        return false;
    }
    private long fetchedNativeAdsTime;
    public Boolean isdNativeAdsCanShow() {
        return isNativeAdLoaded;
    }
    public void showNativeAds()
    {
        if (isdNativeAdsCanShow()) {
            if (nativeViewParent != null) {
                nativeViewParent.setVisibility(View.VISIBLE);
                isNativeAdShown = true;
            }
        }
    }
    public void hideNativeAds() {
        if (nativeViewParent != null) nativeViewParent.setVisibility(View.GONE);
    }
    public void hideAndRefreshNativeAds() {
        hideAndRefreshNativeAdsInterval((int) fetchNativeAdsInterval / 1000);
    }
    public void hideAndRefreshNativeAdsInterval(int refreshInterval) {
        if (nativeViewParent != null) {
            if (fetchedNativeAdsTime == 0 || (System.currentTimeMillis() - fetchedNativeAdsTime) >= refreshInterval * 1000) {
                nativeViewParent.setVisibility(View.GONE);
                if (isNativeAdShown) {
                    isNativeAdShown = false;
                    isNativeAdLoaded = false;
                    isNativeAdCanFetch = true;
                }
            } else {
                hideNativeAds();
            }
        }
    }

    private String loadingText;
    private void startLoadingView() {
        if (!AdPlugIn.getIsUseLoadingView()) return;
        if (null == loadingView) {

            WfLoadingView wfLoadingView = new WfLoadingView(currentactivity);
            loadingView = new RelativeLayout(currentactivity.getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            RelativeLayout.LayoutParams tmpParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmpParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tmpParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            loadingView.addView(wfLoadingView, tmpParam);

            loadingView.setVisibility(View.GONE);
            loadingView.setClickable(true);
            loadingView.setBackgroundColor(Color.BLACK);
            loadingView.setAlpha(0.9f);

            //设置文字
            loadingTextView = new TextView(currentactivity);
            if (null != loadingText && !loadingText.isEmpty()) {
                loadingTextView.setText(loadingText);
            } else {
                loadingTextView.setText(StringObf.decrypt(""));
            }
            loadingTextView.setTextColor(Color.WHITE);
            loadingTextView.setTextSize(20);
            RelativeLayout.LayoutParams tmpParam2 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmpParam2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tmpParam2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            RelativeLayout centerPoint = new RelativeLayout(currentactivity.getApplicationContext());
            centerPoint.setId(R.id.loadingid);
            centerPoint.setBackgroundColor(Color.RED);
            loadingView.addView(centerPoint, tmpParam2);

            RelativeLayout.LayoutParams tmpParam3 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmpParam3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tmpParam3.addRule(RelativeLayout.BELOW, centerPoint.getId());
            tmpParam3.topMargin = 50;
            loadingView.addView(loadingTextView, tmpParam3);


            currentactivity.addContentView(loadingView, layoutParams);
        }

        loadingViewInterval = 3000;
        loadingViewTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE);
    }
}
