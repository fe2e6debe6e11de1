package com.calvonia.adplugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.InMobiGDPR;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseClass {

    private Activity currentactivity = null;

    private boolean isMopubInitSuccess = false;

    PersonalInfoManager mPersonalInfoManager;

    final String LOG_TAG = StringObf.decrypt("");

    private ArrayList<MoPubView> allBanner;
    private ArrayList<MoPubView> fetchedBanner;
    private Map<MoPubView, Integer> allBannerStatus = new HashMap<>();
    private Map<MoPubView, Long> allBannerShowTime = new HashMap<>();
    private Map<MoPubView, Long> allBannerFetchTime = new HashMap<>();
    private Map<MoPubView, Integer> allBannerFetchCDIndex = new HashMap<>();
    private boolean isShowBanner = false;
    private long fetchBannerTime = 0;

    private ArrayList<MoPubInterstitial> allInterstitial;
    private ArrayList<MoPubInterstitial> fetchedInterstitial;

    private int isKeepNavigation;
    private int isBannerBottom;

    private long fetchInterstitialTime;
    private long showInterstitialTime;

    private int amazonBannerStatus;

    private void showOwnGDPRDialog(Boolean isGDPRRequired) {

        Log.d(LOG_TAG, StringObf.decrypt("") + isGDPRRequired);

        int isReq = isGDPRRequired ? 1 : 0;

        String privacyUrl = "";
        String vendorsListUrl = "";

        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        ConsentData consentdata = null;
        if (null != manager && null != (consentdata = manager.getConsentData())) {
            vendorsListUrl = consentdata.getCurrentVendorListLink(StringObf.decrypt(""));
            privacyUrl = consentdata.getCurrentPrivacyPolicyLink(StringObf.decrypt(""));
        }

        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeShowGDPRDialog(isReq, privacyUrl, vendorsListUrl);
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onShowGDPRDialogListener(isReq, privacyUrl, vendorsListUrl);
            } else {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {

            if (null != AdPlugIn.callbackinterfaceforjs) {

                if (null != AdPlugIn.jssubscribemap) {

                    String callback = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));

                    if (null != callback) {

                        String msg = isReq + StringObf.decrypt("") + privacyUrl + StringObf.decrypt("") + vendorsListUrl;
                        AdPlugIn.callbackinterfaceforjs.onShowGDPRDialog(callback, msg);
                    } else {
                        Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                    }
                } else {
                    Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void dealGDPR() {

        JSONObject gdprJO = new JSONObject();
        if (AdPlugIn.getIsUseIn()) {
            try {
                if (null != mPersonalInfoManager) {
                    if (mPersonalInfoManager.gdprApplies() == null) {
                        gdprJO.put(StringObf.decrypt(""), StringObf.decrypt(""));
                    } else {
                        gdprJO.put(StringObf.decrypt(""), "" + mPersonalInfoManager.gdprApplies());
                    }
                } else {
                    gdprJO.put(StringObf.decrypt(""), StringObf.decrypt(""));
                }

                if (MoPub.canCollectPersonalInformation()) {
                    gdprJO.put(StringObf.decrypt(""), true);
                } else {
                    gdprJO.put(StringObf.decrypt(""), false);
                }
                InMobiGDPR.setGDPRConsentDictionary(gdprJO);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void initBanner(String[] adUnitIdArr) {
        this.initBannerCustom(adUnitIdArr, 1, 1);
    }

    public void initBannerCustom(String[] adUnitIdArr, int isBannerBottom, int isAutoShow) {
        initBannerCustomInternal(adUnitIdArr, isBannerBottom, isAutoShow, 0);
    }

    public void initBannerCustomNav(String[] adUnitIdArr, int isBannerBottom, int isAutoShow) {
        initBannerCustomInternal(adUnitIdArr, isBannerBottom, isAutoShow, 1);
    }

    public void initBannerCustomInternal(String[] adUnitIdArr, int isBannerBottom, int isAutoShow, int isKeepNavigation) {

        Log.d(LOG_TAG, StringObf.decrypt("") + TextUtils.join(StringObf.decrypt(""), Arrays.asList(adUnitIdArr)));

        RelativeLayout layout;

        this.isKeepNavigation = isKeepNavigation;
        this.isBannerBottom = isBannerBottom;
        this.isShowBanner = isAutoShow > 0 ? true : false;

        if (null != allBanner) {
            fetchBannerTime = 0;

            fetchedBanner.clear();
            allBanner.clear();
            allBannerStatus.clear();
            allBannerShowTime.clear();
            allBannerFetchTime.clear();
            allBannerFetchCDIndex.clear();
        }
        allBanner = new ArrayList<MoPubView>();
        fetchedBanner = new ArrayList<MoPubView>();

        if (adUnitIdArr.length > 0) {
            this.initMopub(adUnitIdArr[0]);
        }

        for (String adUnitId : adUnitIdArr) {
            layout = new RelativeLayout(currentactivity.getApplicationContext());
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            MoPubView cur_ad = new MoPubView(currentactivity);
            int height = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
            RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            if (0 == isBannerBottom) {
                layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            layoutParam2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layout.addView(cur_ad, layoutParam2);
            currentactivity.addContentView(layout, layoutParam);

            cur_ad.bringToFront();
            cur_ad.setFocusable(true);
            cur_ad.setClickable(true);
            // with several banners they start hidden and are shown in turn
            if (1 == adUnitIdArr.length) {
                if (0 == isAutoShow) {
                    cur_ad.setVisibility(View.GONE);
                } else {
                    cur_ad.setVisibility(View.VISIBLE);
                }
            } else {
                cur_ad.setVisibility(View.GONE);
            }
            cur_ad.setAdUnitId(adUnitId);

            allBanner.add(cur_ad);
            allBannerStatus.put(cur_ad, 1);
            allBannerShowTime.put(cur_ad, 0L);
            allBannerFetchTime.put(cur_ad, 0L);
            allBannerFetchCDIndex.put(cur_ad, 0);

            cur_ad.setBannerAdListener(new MoPubView.BannerAdListener() {

                @Override
                public void onBannerLoaded(MoPubView view) {
                    Log.d(StringObf.decrypt(""), view.getAdUnitId() + StringObf.decrypt("") + view.getAdWidth() + StringObf.decrypt("") + view.getAdHeight());
                    boolean isHave = false;
                    for (MoPubView item : fetchedBanner) {
                        if (item == view || item.getAdUnitId() == view.getAdUnitId()) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        fetchedBanner.add(view);
                    }
                    allBannerStatus.put(view, 0);
                    allBannerFetchTime.put(view, 0L);
                    allBannerFetchCDIndex.put(view, 0);

                    int imp = addBannerImpressionCount();
                    Integer impression = Integer.valueOf(imp);
                    if (AdPlugIn.getIsUseFiA()) {
                        AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(impression));
                    }
                    if (AdPlugIn.getIsUseTG()) {
                        updateTGARoiProperties(StringObf.decrypt(""), impression.intValue());
                    }
                    if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                        Bundle params = new Bundle();
                        params.putInt(StringObf.decrypt(""), impression.intValue());
                        AdPlugIn.setFacebookUserProperties(params);
                    }
                    if (0 != amazonBannerStatus) {
                        setMopubBannerKeywords("");
                        requestAmazonBanner();
                        amazonBannerStatus = 0;
                    }
                    showBannerCallback();
                }

                @Override
                public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                    Log.e(StringObf.decrypt(""), view.getAdUnitId() + StringObf.decrypt("") + errorCode);
                    fetchBannerTime = 0;
                    allBannerStatus.put(view, 1);
                    if (allBannerFetchCDIndex.containsKey(view)) {
                        allBannerFetchCDIndex.put(view, allBannerFetchCDIndex.get(view) + 1);
                    }
                    if (0 != amazonBannerStatus) {
                        setMopubBannerKeywords("");
                        requestAmazonBanner();
                        amazonBannerStatus = 0;
                    }
                    failedBannerCallback();
                }

                @Override
                public void onBannerClicked(MoPubView view) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                    int imc = addBannerClickCount();
                    Integer click = Integer.valueOf(imc);
                    if (AdPlugIn.getIsUseFiA()) {
                        AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(click));
                    }
                    if (AdPlugIn.getIsUseTG()) {
                        updateTGARoiProperties(StringObf.decrypt(""), click.intValue());
                    }
                    if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                        Bundle params = new Bundle();
                        params.putInt(StringObf.decrypt(""), click.intValue());
                        AdPlugIn.setFacebookUserProperties(params);
                    }
                    clickBannerCallback();
                }

                @Override
                public void onBannerExpanded(MoPubView view) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                }

                @Override
                public void onBannerCollapsed(MoPubView view) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            });
        }

        // polls once a second; with a single banner it stops after the first fetch
        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (AdPlugIn.isNetworkConnected() != 0
                                && isMopubInitSuccess
                                && isCanFetchAd()) {
                            if (1 < allBanner.size()) {
                                checkShowBanner();
                            }

                            fetchBanner();
                            if (1 == allBanner.size()) {
                                break;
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

    public void initIntersitial(String[] adUnitIdArr) {

        if (null != this.allInterstitial) {
            allInterstitial.clear();
            fetchedInterstitial.clear();

            this.fetchInterstitialTime = 0;
            this.showInterstitialTime = 0;
        }

        if (adUnitIdArr.length > 0) {
            this.initMopub(adUnitIdArr[0]);
        }

        showInterstitialTime = System.currentTimeMillis();

        allInterstitial = new ArrayList<MoPubInterstitial>();
        fetchedInterstitial = new ArrayList<MoPubInterstitial>();

        for (String adUnitId : adUnitIdArr) {
            final MoPubInterstitial cur_ad = new MoPubInterstitial(currentactivity, adUnitId);
            allInterstitial.add(cur_ad);

            cur_ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                    fetchedInterstitial.add(interstitial);

                    fetchSuccessAdCallback();
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.e(StringObf.decrypt(""), StringObf.decrypt("") + errorCode);
                    fetchInterstitialTime = 0;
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
    }

}
