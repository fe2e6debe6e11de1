/*
 * A main-looper handler that, on either list-ready message, builds a fresh adapter over the
 * activity's items and puts it on the grid.
 */
package com.calvonia.appwall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Puts the wall's list into its grid once the loader has it (on the main thread).
 */
class AppWallHandler extends Handler
{
	private final AppWallActivity activity;

	AppWallHandler(AppWallActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The loaded-list and default-list messages are handled alike, and any other message code
		// is ignored.
		if (msg.what == AppWallActivity.COMPLETED_LIST_ITEM || msg.what == AppWallActivity.COMPLETED_LIST_ITEM_DEFAULT)
		{
			activity.adapter = new AppWallAdapter(activity);
			// The adapter is kept on the activity even when there is no grid yet.
			if (activity.gridView != null)
			{
				activity.gridView.setAdapter(activity.adapter);
			}
		}
	}
}
