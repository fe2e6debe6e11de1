/*
 * Tests saveToAlarmFile through the SharedPreferences file it writes, which setUp opens so the
 * checks can read its entries. One test shows that saving the same type again shares one entry;
 * the other shows that bad inputs write nothing.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Local notifications up to their first hidden string: the JSON keys of the saved alarm entry. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    private static final int ICON = android.R.drawable.sym_def_app_icon;
    private Activity activity;
    private SharedPreferences alarmFile;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        // The alarm file, under the same (hidden) name as NotificationUtil.FILE_ALARM.
        alarmFile = activity.getSharedPreferences(StringObf.decrypt(""), Context.MODE_PRIVATE);
    }

    @Test
    public void saveToAlarmFileKeepsOneEntryPerTypeNamingTheActivityToOpen() {
        String[] titles = {"Daily puzzle", "Come back"};
        String[] contents = {"A new puzzle", "Your tiles wait"};
        // Type 7 is saved twice with a different time and flag, yet only one entry is left.
        NotificationUtil.saveToAlarmFile(activity, 7, 1000L, ICON, titles, contents, false);
        NotificationUtil.saveToAlarmFile(activity, 7, 2000L, ICON, titles, contents, true);

        Map<String, ?> entries = alarmFile.getAll();
        assertEquals(1, entries.size());
        Map.Entry<String, ?> entry = entries.entrySet().iterator().next();
        // The entry's key ends with the type, 7.
        assertTrue(entry.getKey().endsWith("7"));
        // The stored text holds the activity's class name.
        assertTrue(((String) entry.getValue()).contains(activity.getClass().getName()));
    }

    @Test
    public void saveToAlarmFileRefusesMissingOrUnpairedTexts() {
        String[] one = {"a"};
        // Each call breaks one rule: no context, icon 0, no titles, fewer contents than titles,
        // more contents than titles.
        NotificationUtil.saveToAlarmFile(null, 1, 1000L, ICON, one, one, false);
        NotificationUtil.saveToAlarmFile(activity, 2, 1000L, 0, one, one, false);
        NotificationUtil.saveToAlarmFile(activity, 3, 1000L, ICON, null, one, false);
        NotificationUtil.saveToAlarmFile(activity, 4, 1000L, ICON, one, new String[0], false);
        NotificationUtil.saveToAlarmFile(activity, 5, 1000L, ICON, one, new String[]{"a", "b"}, false);
        // Types 1 to 5 all differ, so an empty file shows that all five calls were refused, not
        // that one entry replaced another.
        assertTrue(alarmFile.getAll().isEmpty());
    }
}
