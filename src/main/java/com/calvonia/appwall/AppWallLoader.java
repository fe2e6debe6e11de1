/*
 * Runs off the main thread and tells AppWallHandler which list is ready. It sends the default code
 * when the activity's items are empty, and the loaded code otherwise.
 */
package com.calvonia.appwall;

/**
 * Loads the wall's list off the main thread. This version holds no list source, so it hands the
 * wall's own list (the default one) to the handler.
 */
class AppWallLoader implements Runnable
{
	private final AppWallActivity activity;

	AppWallLoader(AppWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(activity.items.isEmpty()
				? AppWallActivity.COMPLETED_LIST_ITEM_DEFAULT : AppWallActivity.COMPLETED_LIST_ITEM);
	}
}
