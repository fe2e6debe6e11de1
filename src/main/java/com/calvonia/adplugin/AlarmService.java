/*
 * A service whose start intent carries a serialized notification payload, which it decodes with
 * NotifyObject.from and passes to NotificationUtil to schedule or show; decode failures are only
 * printed.
 */
package com.calvonia.adplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import java.io.IOException;

public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent carries no payload, and START_NOT_STICKY asks the system not to
            // recreate the service for it.
            return START_NOT_STICKY;
        }

        String NotifyObjectJson = intent.getStringExtra(StringObf.decrypt(""));
        if (NotifyObjectJson == null || NotifyObjectJson.trim().length() == 0){
            return super.onStartCommand(intent,flags,startId);
        }

        try {
            NotificationUtil.notifyByAlarmByReceiver(this,NotifyObject.from(NotifyObjectJson));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        //不使用
        return null;
    }
}
