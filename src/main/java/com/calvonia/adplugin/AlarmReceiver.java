/*
 * Handles an alarm broadcast: when the action matches, it parses the JSON message extra into a
 * NotifyObject and hands it to NotificationUtil, then has NotificationUtil schedule alarms from
 * file.
 */
package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bp.free.puzzle.game.mahjong.onet.StringDecoder;

public class AlarmReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			if(intent == null)
			{
				return;
			}
			if( StringDecoder.decode("").equals(intent.getAction()))
			{
			
					String messageJson = intent.getStringExtra(StringDecoder.decode(""));
					if(messageJson == null)
					{
						return;
					}
				
					NotifyObject pushMessage = NotifyObject.from(messageJson);
					if(pushMessage != null)
					{
						NotificationUtil.notifyByAlarmByReceiver(context, pushMessage);
					}
				
				
			}
			// Runs for every non-null intent, whether or not the action matched; any exception in
			// the method is swallowed.
			NotificationUtil.startAlarmFromFile(context);
		}
		catch (Exception e)
		{
		}
	}

}
