/*
 * Click listener that asks AppWallActivity to open its ad by calling openAd.
 */
package com.calvonia.appwall;

import android.view.View;

/**
 * The app wall's more button: the wall opens the ad and closes.
 */
class MoreClickListener implements View.OnClickListener
{
	private final AppWallActivity activity;

	MoreClickListener(AppWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openAd();
	}
}
