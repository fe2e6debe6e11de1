/*
 * The confirm click delegates to ExitActivity.finishAndRelease, unlike cancel, which only finishes
 * with its animation.
 */
package com.calvonia.appwall;

import android.view.View;

/**
 * The exit prompt's confirm button: the prompt closes, the ad is released and the game hears that it exits.
 */
class ExitConfirmListener implements View.OnClickListener
{
	private final ExitActivity activity;

	ExitConfirmListener(ExitActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishAndRelease();
	}
}
