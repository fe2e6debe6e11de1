package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.nativeads.InMobiGDPR;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseClass {
    //common
    private static final String USERTMP_LOCAL_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_LOCAL_FILENAME = StringObf.decrypt("");

    private JSONObject dicMopubImpression=null;
    private Activity currentactivity = null;
    public void sendAdClickRoiEvent(String strAdUnitID,String strAdSource,String strRoiEventName) {
        if(!AdPlugIn.getIsUseTG()){
            return ;
        }
        if(strAdUnitID==null || strAdSource==null ||strRoiEventName==null){
            return;
        }
        //填充所有字段
        Date now = new Date();
        String sNetTime=StringObf.decrypt("");
        if(0 != AdPlugIn.getRealNetUTCTimeSec()){
            now=new Date(AdPlugIn.getRealNetUTCTimeSec()*1000L);
            sNetTime=StringObf.decrypt("");
        }

        String sCountryCode = AdPlugIn.getNetCountry();
        String countrySourceTGAroi = StringObf.decrypt("");
        if (sCountryCode == null || sCountryCode.isEmpty()) {
            sCountryCode = currentactivity.getResources().getConfiguration().locale.getCountry();
            countrySourceTGAroi = StringObf.decrypt("");
        }

        String  eventTimer=sNetTime;
        String  EventCountry=sCountryCode;
        String  countrySource=countrySourceTGAroi;
        String  AdID=strAdUnitID;
        String  AdSource = strAdSource;

        Double revenue;
        String currency;
        String placement;
        String AdNetwork;
        String AdName;
        String NetworkPlacement;
        String PrecisionType;
        String revenuePrecision;

        JSONObject info=new JSONObject();
        try {
            info.put(StringObf.decrypt(""), eventTimer);
            info.put(StringObf.decrypt(""), EventCountry);
            info.put(StringObf.decrypt(""), countrySource);
            info.put(StringObf.decrypt(""), AdID);
            info.put(StringObf.decrypt(""), AdSource);
            if((dicMopubImpression!=null) && dicMopubImpression.has( strAdUnitID)) {
                JSONObject dicMopubOneImpression = (JSONObject) dicMopubImpression.get(strAdUnitID);
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    placement = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), placement);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    currency = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), currency);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    revenue = (Double) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), revenue);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    AdNetwork = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), AdNetwork);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    AdName = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), AdName);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    NetworkPlacement = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), NetworkPlacement);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    PrecisionType = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), PrecisionType);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    revenuePrecision = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), revenuePrecision);
                }
            }
            AdPlugIn.TGAAdEventUTC(strRoiEventName,info,now);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


    }
    //仅仅出现就算
    private void sendRoiAdImpressions(String strAdUnitID){
        if(strAdUnitID==null){
            return ;
        }

        try {
            long gamestartdays=AdPlugIn.getFirstTimeSec();
            long eventTimer = AdPlugIn.getRealNetUTCTimeSec();//可能为0，如果拿不到网络时间
            if(0 == eventTimer){
                eventTimer=(new Date()).getTime()/1000;
            }

            String strEventName=StringObf.decrypt("")+strAdUnitID+StringObf.decrypt("");

            JSONObject info= new JSONObject();
            long raw=0;
            if(0 !=gamestartdays){
                raw=(eventTimer/86400)-(gamestartdays/86400);
                if(raw<0){
                    return;
                }
            }
            Set<String> day=getRevenueDayByDay(raw);
            Iterator it = day.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                info.put(strEventName+key, 1);
            }

            addTGARoiProperties(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private Set<String> getRevenueDayByDay(long day){
        Set<Integer> daySet=new  HashSet<Integer>(){{
            add(0);
            add(1); add(3);
            add(7); add(11);
            add(14); add(18); add(22); add(26); add(30);
            add(45); add(60); add(90); add(120); add(150);
            add(180);
        }};
        Set<String> used=new HashSet<String>();
        Iterator it = daySet.iterator();
        while (it.hasNext()) {
            Integer i = (Integer) it.next();
            if(day<=i){
                used.add(String.valueOf(i));
            }
        }
        String def=StringObf.decrypt("");
        used.add(def);

        return used;
    }
    private Boolean isOldAppAdEvent(){
        Boolean b=false;
        if(currentactivity==null){
            return b;
        }
        String strAPPPackage = currentactivity.getApplicationContext().getPackageName();
        if ((strAPPPackage.contentEquals(StringObf.decrypt("")))||
                (strAPPPackage.contentEquals(StringObf.decrypt("")))||
                (strAPPPackage.contentEquals(StringObf.decrypt("")))||
        (strAPPPackage.contentEquals(StringObf.decrypt(""))))
            {
                b=true;
            }
        return b;
    }
    /* 设置用户的选择结果 */
    public void setGDPRResult(Boolean bYES){
        final PersonalInfoManager personalInfoManager= MoPub.getPersonalInformationManager();
        if (personalInfoManager != null) {
            if (bYES) {
                personalInfoManager.grantConsent();
                //do inmobi
                if(AdPlugIn.getIsUseIn()){
                    try {
                        JSONObject consentObject = new JSONObject();
                        consentObject.put(StringObf.decrypt(""), StringObf.decrypt(""));
                        consentObject.put(StringObf.decrypt(""), true);
                        // Add the consent object to inmobi SDK
                        InMobiGDPR.setGDPRConsentDictionary(consentObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                personalInfoManager.revokeConsent();
                //do inmobi
                if(AdPlugIn.getIsUseIn()){
                    try {
                        JSONObject consentObject = new JSONObject();
                        consentObject.put(StringObf.decrypt(""), StringObf.decrypt(""));
                        consentObject.put(StringObf.decrypt(""), false);
                        // Add the consent object to inmobi SDK
                        InMobiGDPR.setGDPRConsentDictionary(consentObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        if (AdPlugIn.getIsUseOwnGDPRDialog()) {
            showOwnGDPRDialog(false);
        }
    }

    private int getIntValueFromSharedpreferences(String strKey) {
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERTMP_LOCAL_FILENAME, Context.MODE_PRIVATE);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private void setIntValueToSharedpreferences(String strKey, int sValue) {
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERTMP_LOCAL_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, sValue);
        editor.apply();
    }


    int nInterPlayIndex =0;
    int nRewardPlayIndex = 0;
    int nGroupInterPlayIndex = 0;

    public int getGroupInterstitialIndex(){
        return nGroupInterPlayIndex;
    }

    public int getInterstitialIndex() {
        return nInterPlayIndex;
    }

    public int getRewardVideoIndex(){
        return nRewardPlayIndex;
    }

    private void setDaySendInterCount(int daySendInterCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendInterCount);
        editor.apply();
    }

    private int addDayClickInterCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    //当前是第几个插屏
    private int getDayClickInterCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private int getDayClickSendInterCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }
    private int getDayClickSendInterCount1(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }



    private void setDayClickSendInterCount(int daySendInterCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendInterCount);
        editor.apply();
    }
    private void setDayClickSendInterCount1(int daySendInterCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendInterCount);
        editor.apply();
    }

    private int addDayShowRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    private int getDayShowRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private int getDaySendRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private void setDaySendRVCount(int daySendRVCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendRVCount);
        editor.apply();
    }

    private int addDayClickRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    private int getDayClickRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private int getDayClickSendRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private void setDayClickSendRVCount(int daySendRVCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendRVCount);
        editor.apply();
    }

    //已记录时间且已过去至少30分钟
    public Boolean isCanSendTenjinEvent(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long lastTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        if(0L != lastTime && now.getTime() - lastTime >= 1800000L){
            return true;
        }
        return false;
    }

    private Boolean isOpenTenjinEvent(){
        if(2L == AdPlugIn.getFrieBaseCfgLong(StringObf.decrypt(""))){
            return false;
        }
        return true;
    }

    //未记录时间或未满4天
    private Boolean isTenjinEventSentValidDay(){
        boolean bOpen = isOpenTenjinEvent();
        Boolean b=false;
        if(!bOpen){
            return b;
        }
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long firstTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        if(0L == firstTime){
            return true;
        }
        if(now.getTime() - firstTime < 345600000L){
            return true;
        }
        return b;
    }

    private Boolean isTenjinEventSentCountry(){
        String strAPPPackage = currentactivity.getApplicationContext().getPackageName();
        Boolean b=true;
        if(strAPPPackage.contentEquals(StringObf.decrypt(""))){
            return b;
        }
        String sCountryCode = AdPlugIn.getNetCountry();
        if(sCountryCode.isEmpty()){
            sCountryCode = currentactivity.getResources().getConfiguration().locale.getCountry();
        }
        if(sCountryCode.contentEquals(StringObf.decrypt(""))){
            return b;
        }
        return false;
    }

    public Boolean isTGAEventSentValidDay(){
        return true;
    }

    //未记录时间或未满4天
    private Boolean isTGAEventSentValidDay1(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long firstTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        Boolean b=true;
        if(0L == firstTime){
            return b;
        }
        if(now.getTime() - firstTime < 345600000L){
            return b;
        }
        return false;
    }

    //未记录时间或未满7天
    private Boolean isTGAEventSentValidDay2(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long firstTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        Boolean b=true;
        if(0L == firstTime){
            return b;
        }
        if(now.getTime() - firstTime < 604800000L){
            return b;
        }
        return false;
    }

    public Boolean isFirebaseEventSentValidDay(){
        return true;
    }

    public Boolean isFacebookEventSentValidDay(){
        return true;
    }


    private int addBannerImpressionCount(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("");
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    private int addBannerClickCount(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("");
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }



}
