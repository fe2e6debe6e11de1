/*
 * Reacts to notification broadcasts by cancelling the notification whose id comes as an extra. For
 * one action it relaunches the app's launch activity with the current local time of day in
 * minutes, unless AdPlugIn.isAAli returns a positive value.
 */
package com.calvonia.adplugin;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import bp.free.puzzle.game.mahjong.onet.StringDecoder;

public class NotificationBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
		
			String action = intent.getAction();//标识本次广播时间的标识信息
			
			// -1 means the id extra is missing, and then nothing is cancelled.
			int notificationId = intent.getIntExtra( StringDecoder.decode(""), -1);
			if(notificationId != -1)
			{
				NotificationManager notificationManager = (NotificationManager)context.getSystemService(
						 StringDecoder.decode(""));
				notificationManager.cancel(notificationId);
			}
			
			if(action.equals( StringDecoder.decode("")))
			{
				String packageName = context.getPackageName();
				if (AdPlugIn.isAAli(context,packageName)>0)
					return;
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has no activity
				// task to start into.
				Intent activeIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				activeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				//激活时传送本地时间(分）,格式:小时*60+分
				Bundle bundle = new Bundle();
				Calendar cal = Calendar.getInstance();
				// Minutes since midnight: for example, 14:35 gives 14*60+35 = 875.
				long time = cal.get(Calendar.HOUR_OF_DAY)*60+cal.get(Calendar.MINUTE);
				bundle.putLong( StringDecoder.decode(""),time);
				activeIntent.putExtra( StringDecoder.decode(""), bundle);
				
				context.startActivity(activeIntent);
			}
			else if(action.equals( StringDecoder.decode("")))
			{
				
			}

		}
		catch(Exception e)
		{
			//接收广播失败，不影响游戏进行
		}
	}

}
