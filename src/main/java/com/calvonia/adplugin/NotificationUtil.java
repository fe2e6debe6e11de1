/*
 * Schedules and shows local reminder notifications and keeps their settings in a private
 * preferences file so they can be scheduled again later. saveToAlarmFile stores one JSON entry per
 * notification type, startAlarmFromFile reads every entry back into NotifyObject instances and
 * moves past start times forward, and notifyByAlarm hands each one to AlarmTimerUtil with the
 * object serialized into the intent parameters. When an alarm fires, notifyByAlarmByReceiver calls
 * notifyMsg, which builds a notification in the way the device's API level supports and posts it
 * under the type as its id. clearAlarmTimerById undoes both the alarm and the saved entry for one
 * type.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationUtil {
    /**
     * Log tag used by clearAllNotifyMsg; the other methods pass their own tag strings.
     */
    private static final String TAG = StringObf.decrypt("");
    /**
     * Name of the preferences file shared by saveToAlarmFile, startAlarmFromFile and
     * clearAlarmTimerById; entries are keyed by a prefix plus the type.
     */
    private static final String FILE_ALARM = StringObf.decrypt("");

    //添加自定义闹铃
    public static void notifyByAlarm(Context context,Map<Integer, NotifyObject> map) {
        // Exceptions from map iteration or scheduling are caught here and printed, so callers
        // never see them.
        try {
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(StringObf.decrypt(""));
            Iterator<Integer> ids = map.keySet().iterator();
            while (ids.hasNext()) {
                Integer id = ids.next();
                if(!map.containsKey(id)){
                    return;
                }
                NotifyObject noty = map.get(id);
                // A null entry returns from the whole method, so entries not yet reached in the
                // iteration get no alarm.
                if (noty == null){
                    return;
                }
                // An object with explicit times gets one alarm per positive time and its firstTime
                // is ignored; otherwise firstTime alone is used.
                if(noty.times.size() > 0){
                    Iterator<Long> it = noty.times.iterator();
                    while(it.hasNext()){
                        Long mtime = it.next();
                        if (mtime > 0) {
                            // IOException from NotifyObject.to is caught per time, so one failed
                            // serialization only skips that alarm.
                            try {
                                Map<String, Serializable> intentParams = new HashMap<>();
                                // The alarm carries the type and the whole object as a serialized
                                // string, which lets the receiver rebuild the NotifyObject without
                                // reading the preferences file.
                                intentParams.put(StringObf.decrypt(""), noty.type);
                                intentParams.put(StringObf.decrypt(""), NotifyObject.to(noty));
                                // ifRepreat picks a repeating alarm over a one-shot one;
                                // startAlarmFromFile always sets it to true.
                                if(noty.ifRepreat){
                                    AlarmTimerUtil.setAlarmTimerRepeat(context, noty.type, mtime, StringObf.decrypt(""), intentParams);
                                }else {
                                    AlarmTimerUtil.setAlarmTimer(context, noty.type, mtime, StringObf.decrypt(""), intentParams);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else {
                    // Zero or negative firstTime schedules nothing for this entry.
                    if (noty.firstTime > 0) {
                        try {
                            Map<String, Serializable> intentParams = new HashMap<>();
                            intentParams.put(StringObf.decrypt(""), noty.type);
                            intentParams.put(StringObf.decrypt(""), NotifyObject.to(noty));
                            if(noty.ifRepreat){
                                AlarmTimerUtil.setAlarmTimerRepeat(context, noty.type, noty.firstTime, StringObf.decrypt(""), intentParams);
                            }else {
                                AlarmTimerUtil.setAlarmTimer(context, noty.type, noty.firstTime, StringObf.decrypt(""), intentParams);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the alarm receiver: passes the current time as ntime, which is always
     * positive, so notifyMsg's time check never stops it.
     */
    public static void notifyByAlarmByReceiver(Context context,NotifyObject notifyObject) {
        if(context==null || notifyObject==null)
            return;
        try{
            NotificationManager notifyManager = (NotificationManager) context.getSystemService(StringObf.decrypt(""));
            notifyMsg(context, notifyObject,notifyObject.type, System.currentTimeMillis(), notifyManager);
        }catch (Exception e){
            if (BuildConfig.DEBUG) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + e.getLocalizedMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts one notification for notyObj, using mtype as the notification id so a later
     * notification of the same type replaces the earlier one. A null manager is looked up from the
     * context. The builder is chosen by API level: O and above use a channel, M through N_MR1 use
     * NotificationCompat, and JELLY_BEAN through LOLLIPOP_MR1 use the platform builder; below
     * JELLY_BEAN notify stays null and nothing is posted.
     */
    private static void notifyMsg(Context context, NotifyObject notyObj, int mtype, long ntime, NotificationManager notifManager) {
        if (context == null || notyObj == null){
            return;
        }
        if (notifManager == null){
            notifManager = (NotificationManager) context.getSystemService(StringObf.decrypt(""));
        }
        if (BuildConfig.DEBUG) {
            Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
        }
        if (ntime <= 0) {
            return;
        }
        Notification notify = null;

        Intent intent = new Intent(context, notyObj.activityClass);
        // The extra is only added when param has non-blank text.
        if (notyObj.param != null && notyObj.param.trim().length() > 0)
            intent.putExtra(StringObf.decrypt(""), notyObj.param);

        String content = notyObj.content;
        String title = notyObj.title;
        // One random index chooses both the content and the title, so the pair stays matched; e.g.
        // with three contents and two titles, index 2 takes the third content but keeps the
        // default title.
        int max = notyObj.aryContent.length;
        Random random = new Random(System.currentTimeMillis());
        int temp = random.nextInt(max);
        if (temp < notyObj.aryContent.length) {
            content = notyObj.aryContent[temp];
        }
        if (temp < notyObj.aryTitle.length) {
            title = notyObj.aryTitle[temp];
        }
        //无论app当前状态如何，都会回调BroadcastReceiver的onReceive方法
        intent.setClass(context,NotificationBroadcastReceiver.class);
        intent.setAction(StringObf.decrypt(""));
        // Request code 1 with FLAG_UPDATE_CURRENT means every notification from here shares one
        // PendingIntent, whose extras are replaced by the latest call.
        PendingIntent mintent = PendingIntent.getBroadcast(context, 1,intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = StringObf.decrypt("");
            String NOTIFICATION_CHANNEL_NAME = StringObf.decrypt("");
            String channelId = NOTIFICATION_CHANNEL_ID;
            // Created on every call with the same channel id, so all types share one channel.
            NotificationChannel mChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME,NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setDescription(StringObf.decrypt(""));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{});
            //声音
            Uri notifyUri = Uri.parse(StringObf.decrypt("") + context.getPackageName() + StringObf.decrypt("") + AdPlugIn.notifyAudio);
            mChannel.setSound(notifyUri, null);
            notifManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setAutoCancel(true)
                    .setContentIntent(mintent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());

            if (notyObj.subText != null && notyObj.subText.trim().length() > 0)
                builder.setSubText(notyObj.subText);

            // The icon is decoded twice, once for the small Icon and once for the large bitmap; if
            // decoding fails the method logs and returns without posting.
            Icon icon = Icon.createWithBitmap(BitmapFactory
                    .decodeResource(context.getResources(), notyObj.icon));

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), notyObj.icon);

            if (icon == null || bm == null) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                return;
            }

            builder.setSmallIcon(icon);
            builder.setLargeIcon(bm);
            notify = builder.build();
        }else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // NotificationCompat here receives a sound directly because no channel is used below
            // O.
            NotificationCompat.Builder build = new NotificationCompat.Builder(context);
            build.setContentTitle(title).setContentText(content).setContentIntent(mintent).setAutoCancel(true).setOngoing(false).setWhen(System.currentTimeMillis());
            //声音
            Uri notifyUri = Uri.parse(StringObf.decrypt("") + context.getPackageName() + StringObf.decrypt("") + AdPlugIn.notifyAudio);
            build.setSound(notifyUri);

            if (notyObj.subText != null && notyObj.subText.trim().length() > 0)
                build.setSubText(notyObj.subText);

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),notyObj.icon);

            // A missing bitmap means notyObj.icon did not decode, and no notification is posted.
            if (bm == null)
            {
                Log.d(StringObf.decrypt(""),StringObf.decrypt(""));
                return;
            }
            build.setSmallIcon(notyObj.icon);
            build.setLargeIcon(bm);
            notify = build.build();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(mintent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            //声音
            Uri notifyUri = Uri.parse(StringObf.decrypt("") + context.getPackageName() + StringObf.decrypt("") + AdPlugIn.notifyAudio);
            builder.setSound(notifyUri);

            if (notyObj.subText != null && notyObj.subText.trim().length() > 0)
                builder.setSubText(notyObj.subText);

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), notyObj.icon);

            if (bm == null) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                return;
            }

            builder.setSmallIcon(notyObj.icon);
            builder.setLargeIcon(bm);
            notify = builder.build();
        }

        // notify stays null below JELLY_BEAN, so nothing is posted there.
        if (notify != null) {
            notifManager.notify(mtype, notify);
        }
    }

    //清除所有通知
    public static void clearAllNotifyMsg(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(StringObf.decrypt(""));
            nm.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, StringObf.decrypt(""), e);
        }
    }

    /**
     * Cancels the alarm for this type and deletes its saved entry, so startAlarmFromFile will not
     * schedule it again; both steps are needed.
     */
    public static void clearAlarmTimerById(int type, Context context) {
        AlarmTimerUtil.cancelAlarmTimer(context, StringObf.decrypt(""), type);
        SharedPreferences sp = context.getSharedPreferences(FILE_ALARM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(StringObf.decrypt("") + type);
        editor.apply();
    }

    /**
     * 存入一个通知的闹钟
     *
     * @param activity    打开通知时要操作的Activity
     * @param type        通知的类型
     * @param firstTime   第一次启动时间
     * @param isEveryWeek 下次启动时间间隔一周或是一天
     */
    public static void saveToAlarmFile(Activity activity, int type, long firstTime, int icon, String[] contentArr, String[] subTextArr, boolean isEveryWeek) {
        // Rejects the call unless activity is non-null, icon is non-zero, and both arrays are
        // non-empty and of equal length; e.g. 3 contents with 2 subtexts is dropped, logging only
        // in debug builds.
        if (activity == null || icon == 0 || contentArr == null || subTextArr == null || contentArr.length <= 0 || subTextArr.length <= 0 || contentArr.length != subTextArr.length) {
            if (BuildConfig.DEBUG) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
            }
            return;
        }

        try {
            JSONObject item = new JSONObject();
            item.put(StringObf.decrypt(""), type);
            item.put(StringObf.decrypt(""), firstTime);
            item.put(StringObf.decrypt(""), icon);
            // The first element of each array is stored as a single default value, and the full
            // arrays are stored as well so startAlarmFromFile can pick one at random.
            item.put(StringObf.decrypt(""), contentArr[0]);
            item.put(StringObf.decrypt(""), subTextArr[0]);
            item.put(StringObf.decrypt(""), new JSONArray(Arrays.asList(contentArr)));
            item.put(StringObf.decrypt(""), new JSONArray(Arrays.asList(subTextArr)));
            item.put(StringObf.decrypt(""), isEveryWeek);//是否是每周的，如果为false，则为每天的

            String activityClassName = activity.getLocalClassName();
            // The fully qualified class name is stored because startAlarmFromFile rebuilds the
            // class with Class.forName.
            if (activity.getClass() != null) {
                activityClassName = activity.getClass().getName();
            }
            if (BuildConfig.DEBUG) {
                String str = activity.getLocalClassName();
                if (activity.getClass() != null) {
                    str = str + StringObf.decrypt("");
                    str = str + activity.getClass().getName();
                }
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + str);
            }

            item.put(StringObf.decrypt(""), activityClassName);
            SharedPreferences sp = activity.getSharedPreferences(FILE_ALARM, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The key is a prefix plus the type, so saving the same type again overwrites its
            // earlier entry.
            editor.putString(StringObf.decrypt("") + type, item.toString());
            editor.apply();
            if (BuildConfig.DEBUG) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + item.toString());
            }
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + e.getMessage());
            }
        }
    }

    /**
     * Rebuilds every saved reminder and schedules it through notifyByAlarm. Any exception, such as
     * a non-string value in the file, a missing JSON key or an unknown activity class, is caught
     * once for the whole loop, so entries after the failing one are not scheduled.
     */
    public static void startAlarmFromFile(Context context) {
        if (BuildConfig.DEBUG) {
            Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
        }
        if (context == null) {
            if (BuildConfig.DEBUG) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
            }
            return;
        }

        try {
            //持久化的数据，和saveToAlarmFile方法中存入的数据是一样的
            SharedPreferences sp = context.getSharedPreferences(FILE_ALARM, Context.MODE_PRIVATE);
            Collection<?> strings = sp.getAll().values();
            // Keyed by type; two entries with the same type keep only the later one read.
            Map<Integer, NotifyObject> noitfyMap = new HashMap<>();
            Iterator<?> it = strings.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                JSONObject json = new JSONObject(str);
                NotifyObject alarm = new NotifyObject();
                long curTime = System.currentTimeMillis();
                // Every reminder restored from the file is scheduled as a repeating alarm.
                alarm.ifRepreat = true;
                alarm.type = json.getInt(StringObf.decrypt(""));
                if (json.has(StringObf.decrypt("")) && json.has(StringObf.decrypt(""))) {
                    JSONArray titles = json.getJSONArray(StringObf.decrypt(""));
                    JSONArray contents = json.getJSONArray(StringObf.decrypt(""));
                    // The random index is seeded with the current time; if the two arrays differ
                    // in length, index 0 is used for both.
                    Random random = new Random(curTime);
                    int temp = random.nextInt(contents.length());
                    if (titles.length() != contents.length() || temp >= contents.length()) {
                        temp = 0;
                    }
                    alarm.title = titles.getString(temp);
                    alarm.content = contents.getString(temp);
                    int max = titles.length();
                    alarm.aryTitle = new String[max];
                    for (int i = 0; i < max; i++) {
                        alarm.aryTitle[i] = titles.get(i).toString();
                    }
                    max = contents.length();
                    alarm.aryContent = new String[max];
                    for (int i = 0; i < max; i++) {
                        alarm.aryContent[i] = contents.get(i).toString();
                    }
                } else {
                    // Entries without both arrays fall back to the single stored title and
                    // content, leaving the arrays null.
                    alarm.title = json.getString(StringObf.decrypt(""));
                    alarm.content = json.getString(StringObf.decrypt(""));
                }
                // param is a prefix plus the type, which notifyMsg puts into the intent as an
                // extra.
                alarm.param = StringObf.decrypt("") + alarm.type;
                long firstTime = json.getLong(StringObf.decrypt(""));
                // A past start time is moved to the next matching slot after now; future times are
                // kept as saved.
                if (firstTime < curTime) {
                    boolean isEveryWeek = false;
                    if (json.has(StringObf.decrypt(""))) {
                        isEveryWeek = json.getBoolean(StringObf.decrypt(""));
                    }
                    if (isEveryWeek) {
                        // Weekly entries step forward a week at a time until they reach now; e.g.
                        // a time 10 days ago becomes 4 days ahead after two steps.
                        do {
                            //一周有604800000毫秒
                            firstTime += 604800000L;
                        } while (firstTime < curTime);
                    } else {
                        //一天有86400000毫秒
                        firstTime += ((curTime - firstTime) / 86400000L + 1) * 86400000L;
                    }
                }

                alarm.firstTime = firstTime;
                if (BuildConfig.DEBUG) {
                    SimpleDateFormat dfs = new SimpleDateFormat(StringObf.decrypt(""));
                    Date begin = new Date(alarm.firstTime);
                    Log.d(StringObf.decrypt(""), StringObf.decrypt("")+dfs.format(begin));
                }
                // The cast is unchecked; the name must be a loadable class saved by
                // saveToAlarmFile.
                alarm.activityClass = (Class<? extends Activity>) Class.forName(json.getString(StringObf.decrypt("")));
                alarm.icon = json.getInt(StringObf.decrypt(""));
                noitfyMap.put(alarm.type, alarm);
            }
            //为每个保存的通知设置闹钟
            if (noitfyMap.size() > 0) {
                NotificationUtil.notifyByAlarm(context, noitfyMap);
            }
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
