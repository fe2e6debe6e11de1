/*
 * Schedules and cancels broadcast alarms through AlarmManager. Each alarm is a broadcast
 * PendingIntent identified by its action and the AlarmID request code, with optional serializable
 * extras. cancelAlarmTimer rebuilds a matching PendingIntent from the same action and ID in order
 * to remove it. One-shot alarms use the most exact API the running Android version offers, while
 * repeating alarms fire once a day.
 */
package com.calvonia.adplugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {
    /*
     * 设置一个广播定时器
     * context  上下文
     * AlarmID  定时器唯一ID,用来取消
     * timer    触发时间(系统时钟),ms,毫秒
     * Action   广播Action
     * TimerMap 广播参数
     */
    public static void setAlarmTimer(Context context, int AlarmID, long timer, String Action, Map<String,Serializable> TimerMap){
        if (com.calvonia.adplugin.BuildConfig.DEBUG) {

            Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
        }

        Intent intent = new Intent();
        intent.setAction(Action); //action与接收器相同
        // 同时投递给后台接收器
        intent.addFlags(0x01000000);
        if(TimerMap!= null) {
            for (String key : TimerMap.keySet()) {
                intent.putExtra(key, TimerMap.get(key));
            }
        }
        // PendingIntent matching ignores extras, so a second call with the same action and AlarmID
        // gets the existing PendingIntent. With flags 0, that existing PendingIntent keeps its
        // earlier extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, AlarmID,intent,0);

        AlarmManager am=(AlarmManager)context.getSystemService(StringObf.decrypt(""));

        // API 23 and later use setExactAndAllowWhileIdle, which fires on time even in Doze. API
        // 21–22 register an alarm clock, which the system also shows as the user's next alarm. API
        // 19–20 use setExact, and older versions use set, which was still exact there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timer, pi);
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(timer,pi),pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP,timer, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP,timer, pi);
        }

    }

    /*
     * 设置一个广播定时器，每天执行
     * context  上下文
     * AlarmID  定时器唯一ID,用来取消
     * timer    首次触发时间(系统时钟),ms,毫秒
     * Action   广播Action
     * TimerMap 广播参数
     */
    public static void setAlarmTimerRepeat(Context context, int AlarmID, long timer, String Action, Map<String,Serializable> TimerMap){

        Intent intent = new Intent();
        intent.setAction(Action); //action与接收器相同
        // 同时投递给后台接收器
        intent.addFlags(0x01000000);
        if(TimerMap!= null) {
            for (String key : TimerMap.keySet()) {
                intent.putExtra(key, TimerMap.get(key));
            }
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, AlarmID,intent,0);

        AlarmManager am=(AlarmManager)context.getSystemService(StringObf.decrypt(""));

        // The alarm first fires at timer and then every INTERVAL_DAY. From API 19 on, setRepeating
        // is inexact, so the daily firings may drift.
        am.setRepeating(AlarmManager.RTC_WAKEUP, timer,AlarmManager.INTERVAL_DAY, pi);
    }

    /*
     * 取消一个广播定时器
     * context  上下文
     * AlarmID  定时器唯一ID,用来取消
     * Action   广播Action
     */
    public static void cancelAlarmTimer(Context context, String Action, int AlarmID) {
        //AlarmManager首先取消掉具有相同Action的PendingIntent
        //因为cancel方法只会对具有相同的Action的PendingIntent进行取消
        Intent intent = new Intent();
        intent.setAction(Action); //action与接收器相同
        // Cancelling matches on action and request code only. The extras and the intent flag added
        // when scheduling do not take part in the match, so this Intent needs neither.
        PendingIntent pi = PendingIntent.getBroadcast(context, AlarmID, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(StringObf.decrypt(""));
        am.cancel(pi);
    }



}
