/*
 * The cancel click only closes ExitActivity with its animation; releasing the ad is left to the
 * confirm button.
 */
package com.calvonia.appwall;

import android.view.View;

/**
 * The exit prompt's cancel button: the prompt closes with its animation.
 */
class ExitCancelListener implements View.OnClickListener
{
	private final ExitActivity activity;

	ExitCancelListener(ExitActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishWithAnimation();
	}
}
