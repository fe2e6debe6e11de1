package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdvertiseClass {

    private String strBackFillAdmobInterstitialID;

    private Activity currentactivity = null;

    // AdMob
    private InterstitialAd startdmobInterstitial = null;

    private long showInterstitialTime = 0;

    // Loading View
    private RelativeLayout loadingView = null;
    private TextView loadingTextView = null;
    private long loadingViewTime = 0;
    private String loadingText;
    private boolean isRewardVideo = false;

    public void setLoadingViewText(final String sText) {
        this.loadingText = sText;
        if (this.loadingTextView != null) {
            this.currentactivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (loadingTextView != null) {
                        loadingTextView.setText(sText);
                    }
                }
            });
        }
    }

    private void stopLoadingView() {
        this.loadingViewTime = 0;
        if (AdPlugIn.getIsUseLoadingView() == true) {
            this.currentactivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setBackFillAdmobInterstitial(String strID) {
        this.strBackFillAdmobInterstitialID = strID;
    }

    public void initStartInterstitialAdmob(String adsid, final String adunitID) {
        MobileAds.initialize(this.currentactivity, adsid);
        this.startdmobInterstitial = new InterstitialAd(this.currentactivity);
        this.startdmobInterstitial.setAdUnitId(adunitID);
        this.startdmobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                fetchSuccessAdCallback();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                fetchFailedAdCallback();
            }

            @Override
            public void onAdOpened() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                showAdCallback();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }

            @Override
            public void onAdClosed() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                showInterstitialTime = System.currentTimeMillis();
                startdmobInterstitial = null;
                hideAdCallback();
            }
        });
        AdRequest startadRequest = new AdRequest.Builder()
                .build();
        // Load ads into Interstitial Ads
        this.startdmobInterstitial.loadAd(startadRequest);
    }

    public int isStartInterstitialAdmobCanShow() {
        int result = 0;

        if (this.startdmobInterstitial != null) {
            if (this.startdmobInterstitial.isLoaded()) {
                result = 1;
            }
        }

        return result;
    }

    public void showStartInterstitialAdmob() {

        if (this.startdmobInterstitial != null) {
            this.isRewardVideo = false;
            this.startdmobInterstitial.show();
        }
    }

    private void startAudioCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeStartAudio();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onStartAudioListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void finishAudioCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFinishAudio();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFinishAudioListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void showBannerCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeShowBanner();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onBannerShowListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onShowBanner(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void failedBannerCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFailedBanner();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onBannerFailedListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onFailedBanner(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void clickBannerCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeClickBanner();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onBannerClickListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onClickBanner(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void showAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeShowAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onShowAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onShowAd(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void hideAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeHideAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onHideAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onHideAd(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void clickAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeClickAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onClickAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onClickAd(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void fetchFailedAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFetchFailedAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFetchFailedAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void fetchSuccessAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFetchSuccessdAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFetchSuccessAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }
}
