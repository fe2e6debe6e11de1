/*
 * Click listener for the app wall's close button, which hands the click to the activity's
 * finishWithAnimation.
 */
package com.calvonia.appwall;

import android.view.View;

/**
 * The app wall's close button: the wall closes with its animation.
 */
class CloseClickListener implements View.OnClickListener
{
	private final AppWallActivity activity;

	CloseClickListener(AppWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishWithAnimation();
	}
}
