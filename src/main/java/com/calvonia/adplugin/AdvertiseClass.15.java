package com.calvonia.adplugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseClass {

	public static final String USERINFO_LOCAL_FILENAME = StringObf.decrypt("");

	private Activity currentactivity = null;
	private long appStartTimeMilSec;
	private long appOncreateTimeMilSec;

	private int admobInterClick;

	/**
	 * Increments the stored interstitial click count.
	 * @return count 获取点击插页广告次数
	 */
	private int addInterstitialClickCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored interstitial close count.
	 * @return the new count
	 */
	private int addInterstitialCloseCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored interstitial impression count.
	 * @return the new count
	 */
	private int addInterstitialImpressionCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored rewarded video impression count.
	 * @return count 获取imp激励视频广告次数
	 */
	private int addRewardVideoImpressionCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored rewarded video click count.
	 * @return count 获取点击激励视频广告次数
	 */
	private int addRewardVideoClickCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored purchase count.
	 * @return count 获取购买次数
	 */
	public int addPurchaseCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		int 获取购买次数 = settings.getInt(StringObf.decrypt(""), 0);
		获取购买次数 ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), 获取购买次数);
		editor.apply();
		return 获取购买次数;
	}

	/**
	 * Increments today's interstitial show count, keyed by the current date.
	 * @return the new count
	 */
	private int addDayShowInterCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String 获取插页广告往服务器中发送展示次数 = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(获取插页广告往服务器中发送展示次数, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(获取插页广告往服务器中发送展示次数, count);
		editor.apply();
		return count;
	}

	/**
	 * Reads today's interstitial show count.
	 * @return the stored count
	 */
	private int getDayShowInterCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String day_sendcount = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(day_sendcount, 0);
		return count;
	}

	/**
	 * Reads today's interstitial send count.
	 * @return the stored count
	 */
	private int getDaySendInterCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String 获取插页广告往服务器中发送展示次数 = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(获取插页广告往服务器中发送展示次数, 0);
		return count;
	}

	/**
	 * Every 30 seconds counts play time and reports milestone events;
	 * stops after the 60th tick.
	 */
	public void playSchedule()
	{
		new Thread()
		{
			public void run()
			{
				int count = 0;
				Boolean isOk = false;
				while(!isOk)
				{
					try{
						Thread.sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count ++;
					int k1 = addDaySessionPlayCount();
					int k2 = addTotalSessionPlayCount();
					if (5 == k1) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (7 == k1) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					}
					if (120 == k2) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (480 == k2) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (2400 == k2) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					}
					if (count == 10) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 20) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 30) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 40) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 60) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
						isOk = true;
					}
				}
			}
		}.start();
	}

	/**
	 * Reports a session start and the 3rd and 5th session of the day.
	 */
	public void sendSession()
	{
		String eventName = StringObf.decrypt("");
		if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
			AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
		}
		if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
			AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
		}
		int count = addDaySessionStartCount();
		if (3 == count)
		{
			String eventName1 = StringObf.decrypt("");
			if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
				AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName1);
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName1);
			}
		} else if (5 == count) {
			String eventName1 = StringObf.decrypt("");
			if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
				AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName1);
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName1);
			}
		}
	}

	/**
	 * Increments today's session start count, keyed by the current date.
	 * @return 每日启动n次记录
	 */
	private int addDaySessionStartCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String 每日启动n次记录 = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(每日启动n次记录, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(每日启动n次记录, count);
		editor.apply();
		return count;
	}

	/**
	 * Increments today's play tick count, keyed by the current date.
	 * @return the new count
	 */
	private int addDaySessionPlayCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String 每日游戏时长 = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(每日游戏时长, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(每日游戏时长, count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the total play tick count.
	 * @return the new count
	 */
	private int addTotalSessionPlayCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String 游戏时长 = StringObf.decrypt("");
		int count = settings.getInt(游戏时长, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(游戏时长, count);
		editor.apply();
		return count;
	}

	/**
	 * Counts an interstitial click and reports the related events.
	 */
	public void addAdmobInterClickAutoSend()
	{
		admobInterClick = admobInterClick + 1;
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, 0);
		String 点击应用且记录 = StringObf.decrypt("");
		int inter_admob_count = settings.getInt(点击应用且记录, 0);
		inter_admob_count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(点击应用且记录, inter_admob_count);
		editor.apply();

		if (2 == admobInterClick) {
			admobInterClick = 0;
			if(AdPlugIn.getIsUseF())
				AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseFiA())
				AdPlugIn.firebaseEvent(StringObf.decrypt(""));
		}
		if (1 == inter_admob_count) {
			if (AdPlugIn.getIsUseFiA())
				AdPlugIn.firebaseEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseTG())
				AdPlugIn.TGAAdEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent()) {
				AdPlugIn.tenjinEvent(StringObf.decrypt(""));
			}
		} else if (7 == inter_admob_count) {
			if (AdPlugIn.getIsUseFiA())
				AdPlugIn.firebaseEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent()) {
				AdPlugIn.tenjinEvent(StringObf.decrypt(""));
			}
		}
		sendUserWeak(8);
	}

	/**
	 * Records the app start time.
	 */
	public void startApp()
	{
		appStartTimeMilSec = System.currentTimeMillis();
	}

	/**
	 * Reports the load time in seconds since app start and since creation.
	 */
	public void gameLoadFinish()
	{
		long endTime = (System.currentTimeMillis() - appStartTimeMilSec)/1000;
		if (endTime > 0) {
			long endTime1 = (System.currentTimeMillis() - appOncreateTimeMilSec)/1000;
			String eventname = StringObf.decrypt("");
			if (AdPlugIn.getIsUseFiA()&& isFirebaseEventSentValidDay()) {
				Bundle bundles = new Bundle();
				bundles.putLong(StringObf.decrypt(""), endTime);
				bundles.putLong(StringObf.decrypt(""), endTime1);
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventname, bundles);
			}
			if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()){
				JSONObject tgaJsonObject = new JSONObject();
				try {
					tgaJsonObject.put(StringObf.decrypt(""), endTime);
					tgaJsonObject.put(StringObf.decrypt(""), endTime1);
					AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventname, tgaJsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
