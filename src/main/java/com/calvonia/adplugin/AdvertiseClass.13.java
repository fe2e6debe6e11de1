package com.calvonia.adplugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.mopub.mobileads.MoPubView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseClass {
    public final static String USERINFO_BANNER_FILENAME = StringObf.decrypt("");
    private ArrayList<MoPubView> allBanner;
    private JSONObject dicMopubImpression;

    private Activity currentactivity = null;
    private void finishRewardCallback(String markkey)
    {
        if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
        {
            AdPlugIn.nativeFinishReward(markkey);
        }
        else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
        {
            if(AdPlugIn.callbackinterfaceforunity != null)
            {
                AdPlugIn.callbackinterfaceforunity.onFinishRewardListener(markkey);
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS)
        {
            if(AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null)
            {
                String callback = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if(callback != null)
                {
                    AdPlugIn.callbackinterfaceforjs.onFinishRewardVideo(callback, markkey);
                }
                else
                {
                    Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else
        {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }
    private void notFinishRewardCallback(String markkey)
    {
        if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
        {
            AdPlugIn.nativeNotFinishReward(markkey);
        }
        else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
        {
            if(AdPlugIn.callbackinterfaceforunity != null)
            {
                AdPlugIn.callbackinterfaceforunity.onNotFinishRewardListener(markkey);
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS)
        {
            if(AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null)
            {
                String callback = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if(callback != null)
                {
                    AdPlugIn.callbackinterfaceforjs.onNotFinishRewardVideo(callback, markkey);
                }
                else
                {
                    Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else
        {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }


    // For Amazon interface
    final String LOG_TAG = StringObf.decrypt("");
    private int amazonBannerStatus;
    private String amazonBannerSlotID;
    public void initAmazonWithTestMode(String appID_forAmazon, String slotID_forBanner)
    {
        initAmazon(appID_forAmazon,  slotID_forBanner, true);
    }
    public void initAmazon(String appID_forAmazon, String slotID_forBanner) {
        initAmazon(appID_forAmazon,  slotID_forBanner, false);
    }
    public void initAmazon(String appID_forAmazon, String slotID_forBanner, Boolean isTest){
        if (currentactivity == null) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            System.exit(1);
            return;
        }

        amazonBannerSlotID = slotID_forBanner;

        // 初始化通用部分
        AdRegistration.getInstance(appID_forAmazon, currentactivity.getApplicationContext());
        AdRegistration.enableLogging(isTest);
        AdRegistration.enableTesting(isTest);
        AdRegistration.useGeoLocation(true);
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);

        // 初始化Banner
        requestAmazonBanner();
    }

    private void requestAmazonBanner() {
        if (amazonBannerSlotID.isEmpty()) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DTBAdRequest adLoader = new DTBAdRequest();
                adLoader.setSizes(new DTBAdSize(320, 50, amazonBannerSlotID)); // banner
                adLoader.loadAd(new DTBAdCallback() {

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + dtbAdResponse.getMoPubKeywords());
                        setMopubBannerKeywords(dtbAdResponse.getMoPubKeywords());
                        amazonBannerStatus = 1; // has banner
                    }

                    @Override
                    public void onFailure(@NonNull AdError adError) {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adError.getMessage());
                        amazonBannerStatus = 2; // no banner
                    }
                });
            }
        });
    }

    private void setMopubBannerKeywords(String moPubKeywords) {
        if(null != allBanner){
            for (MoPubView bannerAdUnit: allBanner) {
                bannerAdUnit.setKeywords(moPubKeywords);
            }
        }
    }

    private void sendRoiAdRevenue(JSONObject jsonObj){
        if(null == jsonObj) {
            return;
        }
        try {
            long firstTime = AdPlugIn.getFirstTimeSec();
            long getTime = AdPlugIn.getRealNetUTCTimeSec();
            if (0 == getTime) { getTime = new Date().getTime()/1000; }

            // revenue head
            String revenueHead = StringObf.decrypt("");
            String imp_jv_click = StringObf.decrypt("");
            if (!jsonObj.has(StringObf.decrypt(""))) {
                return;
            }
            String sAdType = (String)jsonObj.get(StringObf.decrypt(""));
            if(null == sAdType || sAdType.isEmpty()){
                return;
            }
            String typeStr = sAdType.toLowerCase();
            if (-1 != typeStr.indexOf(StringObf.decrypt("")) || -1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else if (-1 != typeStr.indexOf(StringObf.decrypt("")) || -1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else if (-1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else if (-1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else {
                Log.e(LOG_TAG, StringObf.decrypt("") + sAdType);
                return;
            }

            // check days
            long daysSilFirstTime = 0;
            if(0 != firstTime) {
                long daySecFirst = firstTime / 86400; // 24 * 60 * 60;
                long daySecNow = getTime / 86400;
                daysSilFirstTime = daySecNow - daySecFirst;
                if (daysSilFirstTime < 0) {return;}
            }

            // make data list
            JSONObject dataJson = new JSONObject();
            Set<String> dateKeys = getRevenueDayByDay(daysSilFirstTime);
            double revenueValase = 0;
            if(jsonObj.has(StringObf.decrypt("")) && jsonObj.get(StringObf.decrypt("")) instanceof Double){
                revenueValase = (double)jsonObj.get(StringObf.decrypt(""));
            }

            String nameOfNetWork = "";
            if (jsonObj.has(StringObf.decrypt(""))) {nameOfNetWork = (String)jsonObj.get(StringObf.decrypt(""));}
            if (!nameOfNetWork.toLowerCase().contains(StringObf.decrypt(""))) {
                for (String oneKey : dateKeys) {
                    dataJson.put(revenueHead + oneKey, revenueValase);
                }
                addTGARoiProperties(dataJson);
                sendRoiAdImpressions(imp_jv_click);
            }

            // for tga data
            Date date = new Date(getTime * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringObf.decrypt(""));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringObf.decrypt("")));
            String bannerDateKey = simpleDateFormat.format(date).toString();

            if (AdPlugIn.getIsUseTG() && (AdPlugIn.getIsSIAN() || nameOfNetWork.toLowerCase().contains(StringObf.decrypt("")))) {
                Date dateNow = new Date();
                String eventTime = StringObf.decrypt("");
                if (0 != AdPlugIn.getRealNetUTCTimeSec()) {
                    dateNow = new Date(AdPlugIn.getRealNetUTCTimeSec() * 1000);
                    eventTime = StringObf.decrypt("");
                }

                // make tga data; fall back to the locale country when no network country is known
                String nation = AdPlugIn.getNetCountry();
                String nationType = StringObf.decrypt("");
                if(null == nation || nation.isEmpty()){
                    nation = currentactivity.getResources().getConfiguration().locale.getCountry();
                    nationType = StringObf.decrypt("");
                }
                JSONObject dataDic = new JSONObject();
                JSONObject tgaPrams = new JSONObject();
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                dataDic.put(StringObf.decrypt(""), eventTime);
                dataDic.put(StringObf.decrypt(""), revenueValase);
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                dataDic.put(StringObf.decrypt(""), nation);
                dataDic.put(StringObf.decrypt(""), nationType);
                tgaPrams.put(StringObf.decrypt(""), nation);
                tgaPrams.put(StringObf.decrypt(""), nationType);

                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }

                // send tga event
                if(imp_jv_click.contentEquals(StringObf.decrypt(""))){
                    // banner events are merged into a per-day count stored in shared preferences
                    SharedPreferences shareBannerInfo = currentactivity.getSharedPreferences(USERINFO_BANNER_FILENAME,0);
                    SharedPreferences.Editor editor = shareBannerInfo.edit();
                    String shareJsonBody = shareBannerInfo.getString(bannerDateKey, "");
                    JSONObject dicBannerICountData = null;
                    if(shareJsonBody.isEmpty()){
                        dicBannerICountData = new JSONObject();
                    }
                    else{
                        dicBannerICountData = new JSONObject(shareJsonBody);
                    }
                    // 多维度比较
                    String keyForCountBanner = "";
                    if (tgaPrams.has(StringObf.decrypt("")) && tgaPrams.has(StringObf.decrypt(""))){
                        keyForCountBanner = tgaPrams.getString(StringObf.decrypt(""))+
                                StringObf.decrypt("")+tgaPrams.getString(StringObf.decrypt(""));
                    }
                    if (!keyForCountBanner.isEmpty()){
                        // 遍历所有数据
                        Boolean hasCountKey = false;
                        Iterator<String> iterator = dicBannerICountData.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key.contentEquals(keyForCountBanner)) {
                                JSONObject tmpJsonObj = dicBannerICountData.getJSONObject(key);
                                int countNum = 0;
                                if (tmpJsonObj.has(StringObf.decrypt(""))){countNum = tmpJsonObj.getInt(StringObf.decrypt(""));};
                                tmpJsonObj.put(StringObf.decrypt(""), ++countNum);
                                hasCountKey = true;
                                break;
                            }
                        }
                        if (!hasCountKey) {
                            tgaPrams.put(StringObf.decrypt(""), 1);
                            dicBannerICountData.put(keyForCountBanner, tgaPrams);
                        }
                        editor.putString(bannerDateKey, dicBannerICountData.toString()); //存入json串
                        editor.apply();
                    }


                } else {
                    AdPlugIn.TGAAdEventUTC(StringObf.decrypt(""), dataDic, dateNow);
                }

                // for ecpm dividend
                if  (null == dicMopubImpression) {
                    dicMopubImpression = new JSONObject();
                }
                JSONObject jsonData = new JSONObject(dataDic.toString());
                dicMopubImpression.put(imp_jv_click, jsonData);
            }

            // report the ad format to sendUserWeak
            if (imp_jv_click.contentEquals(StringObf.decrypt(""))) {
                String adFormatType = "";
                if (jsonObj.has(StringObf.decrypt(""))) {adFormatType = jsonObj.getString(StringObf.decrypt(""));}

                if (adFormatType.toLowerCase().contains(StringObf.decrypt(""))) {
                    sendUserWeak(5);
                } else if (adFormatType.toLowerCase().contains(StringObf.decrypt(""))
                        || adFormatType.toLowerCase().contains(StringObf.decrypt(""))) {
                    sendUserWeak(6);
                } else if (adFormatType.toLowerCase().contains(StringObf.decrypt(""))) {
                    sendUserWeak(7);
                } else {
                    sendUserWeak(4);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
