/*
 * Passes the clicked view's tag, cast to String, to openAdWithTag. A missing tag passes null, and
 * a tag of another type throws ClassCastException.
 */
package com.calvonia.appwall;

import android.view.View;

/**
 * The app wall's share button: the wall closes with the button's tag, which the game hears.
 */
class ShareClickListener implements View.OnClickListener
{
	private final AppWallActivity activity;

	ShareClickListener(AppWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openAdWithTag((String) v.getTag());
	}
}
