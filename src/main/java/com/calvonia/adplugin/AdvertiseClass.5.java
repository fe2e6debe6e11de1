package com.calvonia.adplugin;
import android.os.Bundle;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import java.util.ArrayList;
import java.util.Map;

public class AdvertiseClass {
    private Map<ArrayList<MoPubInterstitial>, Boolean> mapFetchSyncGroupInterstitialisFetching;
    private Map<ArrayList<MoPubInterstitial>, Long> mapFetchSyncGroupInterstitialIndex;
    private Map<ArrayList<MoPubInterstitial>, Long> mapFetchSyncGroupInterstitialTime;
    private Map<ArrayList<MoPubInterstitial>, Integer> mapFetchSyncGroupInterstitialIntervalIndex;
    final String LOG_TAG = StringObf.decrypt("");
    private final ArrayList<Integer> aryInterstitialInterval;

    long loadingViewInterval;
    private long showInterstitialTime;
    private long loadingViewDelayCloseTime;
    private boolean isRewardVideo;

    private MoPubInterstitial currentShowingInterstitialForNotShowSuc;

    private void onDealInterstitialShown() {

        Log.d(LOG_TAG, StringObf.decrypt(""));

        currentShowingInterstitialForNotShowSuc = null;

        int interstitialShowCount = addDayShowInterCount();

        final int min_day_show_inter_count_in_a_day = 5;
        if (interstitialShowCount >= min_day_show_inter_count_in_a_day) {
            Boolean isSend = false;
            int interstitialSendCount = getDaySendInterCount();
            final int max_test_day_show_inter_count = 10;
            final int max_real_day_show_inter_count = 15;
            if (interstitialShowCount < max_test_day_show_inter_count && interstitialSendCount < 1) {
                isSend = true;
                interstitialSendCount = 1;
                setDaySendInterCount(interstitialSendCount);
            } else if (interstitialShowCount >= max_test_day_show_inter_count && interstitialShowCount < max_real_day_show_inter_count && interstitialSendCount < 2) {
                isSend = true;
                interstitialSendCount = 2;
                setDaySendInterCount(interstitialSendCount);
            } else if (interstitialShowCount >= max_real_day_show_inter_count && interstitialSendCount < 3) {
                isSend = true;
                interstitialSendCount = 3;
                setDaySendInterCount(interstitialSendCount);
            }

            int interstitialClickSendCount = getDayClickSendInterCount();
            int interstitialClickCount = getDayClickInterCount();

            final int send_count_inter_count1 = 5;
            if (interstitialShowCount >= send_count_inter_count1 && interstitialClickCount >= 1 && interstitialClickSendCount < 1) {
                interstitialClickSendCount = 1;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(valueName);
                }
            }

            final int send_count_inter_count2 = 8;
            if (interstitialShowCount >= send_count_inter_count2 && interstitialClickCount >= 1 && interstitialClickSendCount < 2) {
                interstitialClickSendCount = 2;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(valueName);
                }
            }

            final int send_count_inter_count3 = 10;
            if (interstitialShowCount >= send_count_inter_count3 && interstitialClickCount >= 1 && interstitialClickSendCount < 3) {
                interstitialClickSendCount = 3;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                    AdPlugIn.tenjinEvent(valueName);
                }

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
                }
            }

            final int send_count_inter_count4 = 15;
            if (interstitialShowCount >= send_count_inter_count4 && interstitialClickCount >= 2 && interstitialClickSendCount < 4) {
                interstitialClickSendCount = 4;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                    AdPlugIn.tenjinEvent(valueName);
                }

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
                }
            }

            final int send_count_inter_count5 = 20;
            if (interstitialShowCount >= send_count_inter_count5 && interstitialClickCount >= 3 && interstitialClickSendCount < 5) {
                interstitialClickSendCount = 5;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(valueName);
                }
            }
        }

        int countImpressionCount = addInterstitialImpressionCount();
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(countImpressionCount));
        }

        if (AdPlugIn.getIsUseTG()) {
            updateTGARoiProperties(StringObf.decrypt(""), countImpressionCount);
        }

        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), countImpressionCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }

        loadingViewInterval = 30 * 1000;
        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(true);

        showAdCallback();
    }

    private void onDealInterstitialClicked() {

        int countClickCount = addInterstitialClickCount();

        String valueName = StringObf.decrypt("");
        if (isOldAppAdEvent())
            valueName = StringObf.decrypt("");
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(countClickCount));
        }

        if (AdPlugIn.getIsUseTG()) {
            if (isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }
            updateTGARoiProperties(StringObf.decrypt(""), countClickCount);
        }

        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            AdPlugIn.facebookLogEvent(StringObf.decrypt(""));

            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), countClickCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }

        //插屏点击上传Tenjin,TGA逻辑
        int interstitialClickCount = addDayClickInterCount();
        int interstitialShowCount = getDayShowInterCount();
        int interstitialClickSendCount = getDayClickSendInterCount();

        final int send_count_inter_count1 = 5;
        if (interstitialShowCount >= send_count_inter_count1 && interstitialClickCount >= 1 && interstitialClickSendCount < 1) {
            interstitialClickSendCount = 1;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }

        }

        final int send_count_inter_count2 = 8;
        if (interstitialShowCount >= send_count_inter_count2 && interstitialClickCount >= 1 && interstitialClickSendCount < 2) {
            interstitialClickSendCount = 2;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }

        }

        final int send_count_inter_count3 = 10;
        if (interstitialShowCount >= send_count_inter_count3 && interstitialClickCount >= 1 && interstitialClickSendCount < 3) {
            interstitialClickSendCount = 3;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                AdPlugIn.tenjinEvent(valueName);
            }

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
            }

        }

        final int send_count_inter_count4 = 15;
        if (interstitialShowCount >= send_count_inter_count4 && interstitialClickCount >= 2 && interstitialClickSendCount < 4) {
            interstitialClickSendCount = 4;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                AdPlugIn.tenjinEvent(valueName);
            }

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
            }
        }

        final int send_count_inter_count5 = 20;
        if (interstitialShowCount >= send_count_inter_count5 && interstitialClickCount >= 3 && interstitialClickSendCount < 5) {
            interstitialClickSendCount = 5;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }
        }

        int interstitialClickSendCount1 = getDayClickSendInterCount1();
        if (interstitialClickCount < 6 && interstitialClickCount >= 3 && interstitialClickSendCount1 < 1) {
            interstitialClickSendCount1 = 1;
            setDayClickSendInterCount1(interstitialClickSendCount1);

            valueName = StringObf.decrypt("");

            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
            }
        } else if (interstitialClickCount >= 6 && interstitialClickSendCount1 < 2) {
            interstitialClickSendCount1 = 2;
            setDayClickSendInterCount1(interstitialClickSendCount1);

            valueName = StringObf.decrypt("");

            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }
        }

        addAdmobInterClickAutoSend();

        Log.d(LOG_TAG, StringObf.decrypt(""));
        clickAdCallback();
    }

    private void onDealInterstitialDismissed() {

        currentShowingInterstitialForNotShowSuc = null;

        Log.d(LOG_TAG, StringObf.decrypt(""));

        int countCloseCount = addInterstitialCloseCount();

        if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
            AdPlugIn.firebaseEvent(StringObf.decrypt(""));
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(countCloseCount));
        }

        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            AdPlugIn.facebookLogEvent(StringObf.decrypt(""));

            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), countCloseCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }

        loadingViewDelayCloseTime = System.currentTimeMillis();
        showInterstitialTime = System.currentTimeMillis();
        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(false);

        isBigAdAvailableWithAllPlacement();
        ifSucFetchIncentivizedVideoWithAllPlacement();

        if (isRewardVideo) {
            isRewardVideo = false;
            finishRewardCallback("");
            finishAudioCallback();
            MoPubRewardedVideoManager.resetPlayStatus();
        }

        hideAdCallback();
    }

    private Boolean isCanFetchGroupInterstitial(ArrayList<MoPubInterstitial> ary) {

        for (MoPubInterstitial interstitial : ary) {
            if (!interstitial.isCanFetch()) {
                return false;
            }
        }

        if (mapFetchSyncGroupInterstitialisFetching.get(ary)) {
            return false;
        }

        long aryIndex = mapFetchSyncGroupInterstitialIndex.get(ary);
        if (aryIndex > 0 && aryIndex < ary.size())
            return true;

        long now = System.currentTimeMillis();
        if (mapFetchSyncGroupInterstitialTime.containsKey(ary) && mapFetchSyncGroupInterstitialIntervalIndex.containsKey(ary)) {
            Integer groupIntervalIndex = mapFetchSyncGroupInterstitialIntervalIndex.get(ary);
            if (groupIntervalIndex >= aryInterstitialInterval.size())
                groupIntervalIndex = Math.max(0, aryInterstitialInterval.size() - 1);
            Integer nGroupInterval = aryInterstitialInterval.get(groupIntervalIndex);

            if (now - mapFetchSyncGroupInterstitialTime.get(ary) >= nGroupInterval) {
                return true;
            }
        }

        return false;
    }

}
