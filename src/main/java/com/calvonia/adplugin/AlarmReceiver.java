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
				
					PushMessage pushMessage = PushMessage.parse(messageJson);
					if(pushMessage != null)
					{
						NotificationHelper.show(context, pushMessage);
					}
				
				
			}
			NotificationHelper.scheduleNext(context);
		}
		catch (Exception e)
		{
		}
	}

}
