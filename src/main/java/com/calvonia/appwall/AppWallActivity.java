/*
 * Shows an ad wall whose layout is picked from two intent extras, scales it to fit the screen,
 * wires its buttons, and starts AppWallLoader on a new thread to fill the list. A static reference
 * to the latest instance lets closeAppWall finish it from elsewhere. Each way out reports to the
 * shared AdPlugInManager listener with onBack, onExit or onClose.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvonia.promotion.PromotionHelper;

import java.util.ArrayList;
import java.util.HashMap;

import bp.free.puzzle.game.mahjong.onet.StringDecoder;

public class AppWallActivity extends Activity
{
	public static final int COMPLETED_LIST_ITEM = 3; //列表数据加载完成
	public static final int COMPLETED_LIST_ITEM_DEFAULT = 4;//加载默认列表数据
	
	public Handler handler = new AppWallHandler(this);//处理异步消息的Handler
	
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();//列表数据
	GridView gridView;//列表视图
	ImageView closeButton;//活动窗口页关闭按钮
	/**
	 * Static, so onCreate overwrites it with the newest instance, closeAppWall clears it, and
	 * onDestroy leaves it as it is.
	 */
	private static Activity currentActivity;//当前墙实例
	private boolean fromExitPrompt;//是否离开游戏提示页面而打开更多墙

	String adTag;
	int listType;
	
	AppWallAdapter adapter;
	

	/**
	 * Tells PromotionHelper the wall closed and passes a fixed tag to the listener's onClose; it
	 * does not finish the activity.
	 */
	final void openAd()
	{
		PromotionHelper.onAppWallClose(this);//通知业务层关闭广告墙回调
		com.calvonia.adplugincore.AdListener adListener = com.calvonia.adplugincore.AdPlugInManager.listener;
		if(adListener != null)
		{
			adListener.onClose( StringDecoder.decode(""));
		}
	}
	
	/**
	 * Same as openAd, but the caller's tag goes to both PromotionHelper and onClose.
	 */
	final void openAdWithTag(String adTag)
	{
		PromotionHelper.onAppWallCloseWithTag(this, adTag);//通知业务层关闭广告墙回调
		com.calvonia.adplugincore.AdListener adListener = com.calvonia.adplugincore.AdPlugInManager.listener;
		if(adListener != null)
		{
			adListener.onClose(adTag);
		}
	}
	
	/**
	 * The exit animation is looked up by name at run time and applied right after finish, so it
	 * affects this closing transition.
	 */
	final void finishWithAnimation()
	{
		finish();
		overridePendingTransition(0, com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
				.getPackageName(),  StringDecoder.decode(""),  StringDecoder.decode("")));
		com.calvonia.adplugincore.AdListener adListener = com.calvonia.adplugincore.AdPlugInManager.listener;
		if(adListener != null)
		{
			adListener.onBack();
		}
	}
	
	/**
	 * The ad is released before onExit, so the listener sees it already released.
	 */
	final void finishAndRelease()
	{
		finish();
		com.calvonia.adplugincore.AdPlugInManager.getInstance().releaseAd();
		com.calvonia.adplugincore.AdListener adListener = com.calvonia.adplugincore.AdPlugInManager.listener;
		if(adListener != null)
		{
			adListener.onExit();
		}
	}
	
	/**
	 * Does nothing if no wall is open; clearing the reference keeps a second call from finishing
	 * the same instance again.
	 */
	public static void closeAppWall()
	{
		if (currentActivity != null)
		{
			currentActivity.finish();
			currentActivity = null;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
		finish();
		overridePendingTransition(0, com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
				.getPackageName(),  StringDecoder.decode(""),  StringDecoder.decode("")));
		com.calvonia.adplugincore.AdListener adListener = com.calvonia.adplugincore.AdPlugInManager.listener;
		if(adListener != null)
		{
			adListener.onBack();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentActivity = this;

		// The exit-prompt flag and listType 1 together choose among four layout names, and the
		// first assignment is the default when neither applies.
		fromExitPrompt = getIntent().getBooleanExtra( StringDecoder.decode(""), false);
		listType = getIntent().getIntExtra( StringDecoder.decode(""), 0);
		
		String wallLayout =  StringDecoder.decode("");
		if(fromExitPrompt)
		{
			wallLayout =  StringDecoder.decode("");
			if(1 == listType)
			{
				wallLayout = StringDecoder.decode("");
			}
		}
		else
		{	
			if(1 == listType)
			{
				wallLayout = StringDecoder.decode("");
			}
		}
		setContentView(com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), wallLayout));
		View scaleLayoutView = findViewById(com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""),  StringDecoder.decode("")));
	
		//根据屏幕分辨率设置广告墙尺寸
		ViewGroup.LayoutParams scaleLayoutParams = scaleLayoutView.getLayoutParams();
		int scaleLayoutWidth = scaleLayoutParams.width;
		int scaleLayoutHeight = scaleLayoutParams.height;
		
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		float screenWidth = point.x;
		float screenHeight = point.y;
		float scaleX = screenWidth/scaleLayoutWidth;
		float scaleY = screenHeight/scaleLayoutHeight;
		
		// Takes 90% of the smaller ratio so the wall fits on both axes and keeps its aspect. For
		// example, a 1080x1920 screen with a 600x800 layout gives min(1.62, 2.16) = 1.62.
		float minWallSize = Math.min(0.9f*scaleX, 0.9f*scaleY);
		scaleLayoutView.setScaleX(minWallSize);
		scaleLayoutView.setScaleY(minWallSize);
		
		((ImageView)findViewById(com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
				.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""))))
				.setOnClickListener(new CloseClickListener(this));
		
		// Share and more buttons are wired only for the exit-prompt layouts.
		if(fromExitPrompt)
		{
			((ImageView)findViewById(com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
					.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""))))
					.setOnClickListener(new ShareClickListener(this));

			((ImageView)findViewById(com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext()
					.getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""))))
					.setOnClickListener(new MoreClickListener(this));
			
		}
		
		// List data loads on a separate thread, so onCreate returns without waiting for it.
		new Thread(new AppWallLoader(this)).start();
	}

	@Override
	protected void onDestroy()
	{
		Log.d( StringDecoder.decode(""), StringDecoder.decode(""));
		super.onDestroy();
	}
}
