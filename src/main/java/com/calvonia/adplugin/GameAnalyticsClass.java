/*
 * A lazily created singleton that forwards game events to the GameAnalytics SDK.
 * setGameAnalyticKey must run before init, because init only passes the keys stored by that call,
 * together with the activity, to the SDK. Purchases become business events carrying price, item
 * and receipt data. Missions become progression events with start, complete or fail status. Custom
 * events become design events whose IDs join the event, key and value with separator strings. The
 * two goal-tracking methods have empty bodies and record nothing.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.utils.Purchase;
import com.utils.SkuDetails;

import java.util.Map;
import java.util.TreeMap;

public class GameAnalyticsClass {
    private static GameAnalyticsClass instance = null;
    private Activity currentactivity= null;
    private String GAMEKEY;
    private String SECRETKEY;

    public static GameAnalyticsClass getInstance(){
        if (instance == null){
            instance = new GameAnalyticsClass();
        }
        return instance;
    }


    /**
     * The keys are only stored here; they reach the SDK when init runs.
     */
    public void setGameAnalyticKey(String key, String secretkey){
        GAMEKEY=key;
        SECRETKEY=secretkey;
    }

    public void setGameAnalyticVersion(String version_name){
        GameAnalytics.configureBuild(version_name);
    }

    public void init(Activity activity){
        this.currentactivity = activity;
        GameAnalytics.initializeWithGameKey(this.currentactivity,GAMEKEY, SECRETKEY);
    }


    /*
     * 物品购买统计
     */
    public void gameAnalyticsChargeSuccess(Purchase purchase, InventoryInfo info,String itemType,String itemCategory) {
        Log.d(StringObf.decrypt(""),
                StringObf.decrypt("") + info.sku_currencycode
                        + StringObf.decrypt("") + info.sku_priceIncents);

        // The currency code and price in cents come from InventoryInfo, and the purchase's
        // original JSON and signature go along as the receipt data.
        GameAnalytics.addBusinessEventWithCurrency(
                info.sku_currencycode,
                info.sku_priceIncents,
                itemType,
                purchase.getSku(),
                itemCategory,
                purchase.getOriginalJson(),
                StringObf.decrypt(""),
                purchase.getSignature()
        );
    }

    public void gameAnalyticsChargeSuccess(Purchase purchase,SkuDetails skuDetails) {
        // This overload first records a design event with a fixed ID. It then records a business
        // event using SkuDetails for the currency and price, fixed item type and category strings,
        // and the purchase's JSON and signature.
        GameAnalytics.addDesignEventWithEventId(StringObf.decrypt(""),1);
        GameAnalytics.addBusinessEventWithCurrency(
                skuDetails.getCurrencyCode(),
                skuDetails.getPriceInCents(),
                StringObf.decrypt(""),
                purchase.getSku(),
                StringObf.decrypt(""),
                purchase.getOriginalJson(),
                StringObf.decrypt(""),
                purchase.getSignature()
        );

    }

    /*
     * 任务开始/完成/失败统计
     */
    public void gameAnalyticsMissionBegin(String missionid) {
        GameAnalytics.addProgressionEventWithProgressionStatus(
                GAProgressionStatus.Start,
                missionid
        );
    }

    public void gameAnalyticsMissionComplete(String missionid) {
        GameAnalytics.addProgressionEventWithProgressionStatus(
                GAProgressionStatus.Complete,
                missionid
        );
    }

    public void gameAnalyticsMissionFailed(String missionid,String failmessage) {
        GameAnalytics.addProgressionEventWithProgressionStatus(
                GAProgressionStatus.Fail,
                missionid
        );
    }


    /*
     * 事件统计
     */
    public void gameAnalyticsEvent(String eventid) {
        GameAnalytics.addDesignEventWithEventId(eventid,1);
    }

    public void gameAnalyticsEventData(String eventid,String keystr,String value) {
        Map<String,String> map = new TreeMap<String, String>();
        map.put(keystr,value);
        // The key and value become part of the design event ID itself, counted with value 1. For
        // example, event "level", key "id" and value "3" are recorded as one ID that joins all
        // three with separators.
        GameAnalytics.addDesignEventWithEventId(
                eventid + StringObf.decrypt("") + keystr + StringObf.decrypt("") + value,
                1
        );
    }

    public void gameAnalyticsEventData_2(String eventid,String keystr1,String value1,String keystr2,String value2) {
        Map<String,String> map = new TreeMap<String, String>();
        map.put(keystr1,value1);
        map.put(keystr2,value2);
        GameAnalytics.addDesignEventWithEventId(
                eventid + StringObf.decrypt("") + keystr1 + StringObf.decrypt("") + value1,
                1
        );
        // Two key/value pairs produce two separate design events, one per pair, both starting with
        // the same event ID.
        GameAnalytics.addDesignEventWithEventId(
                eventid + StringObf.decrypt("") + keystr2 + StringObf.decrypt("") + value2,
                1
        );
    }

    /*
     * 游戏内获得/消耗统计，暂未实现
     */
    public void gameAnalyticsGetGoal(String goalname,int count) {
    }

    public void gameAnalyticsUseGoal(String goalname,int count) {
    }


}
