/*
 * Shows an exit screen whose two images get ExitConfirmListener and ExitCancelListener. Both
 * finishWithAnimation and the back key close with an exit animation looked up by name and report
 * onBack to the shared listener. finishAndRelease releases the ad and then reports onExit, and a
 * static reference lets closeExitActivity finish the open instance.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import bp.free.puzzle.game.mahjong.onet.StringDecoder;

public class ExitActivity extends Activity
{
	/**
	 * Set in onCreate and cleared only by closeExitActivity, so it can still point to an activity
	 * that has already finished.
	 */
	private static Activity currentActivity;

	final void finishWithAnimation()
	{
		finish();
		overridePendingTransition(0, 
				com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
		com.calvonia.adplugincore.AdListener adListener = com.calvonia.adplugincore.AdPlugInManager.listener;
		if(adListener != null)
		{
			adListener.onBack();
		}
	}
	
	/**
	 * The ad is released before onExit, so the listener runs with the ad already released.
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
	
	public static void closeExitActivity()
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
		// Follows finishWithAnimation step for step.
		finish();
		overridePendingTransition(0, 
				com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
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
		// Layout and view ids are resolved by name against the app's package at run time, not
		// through R.
		setContentView(com.calvonia.adplugincore.ResourceLookup.getId(getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
		((ImageView)findViewById(com.calvonia.adplugincore.ResourceLookup.getId(
				getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""))))
				.setOnClickListener(new ExitConfirmListener(this));
		((ImageView)findViewById(com.calvonia.adplugincore.ResourceLookup.getId(
				getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""))))
				.setOnClickListener(new ExitCancelListener(this));
	}
}
