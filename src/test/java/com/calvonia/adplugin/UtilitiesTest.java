/*
 * Covers three small helpers: saving and reading a user setting, hex output of bytes, and
 * MyLayout's touch handling.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userConfigSavesAndReadsBack() {
        // An unset key reads back as an empty string, not null.
        assertEquals("", UserConfig.readData(context, "ads"));
        UserConfig.saveData(context, "ads", "free");
        assertEquals("free", UserConfig.readData(context, "ads"));
    }

    @Test
    public void aesByteToHexIsUpperCase() {
        // Each byte gives two upper-case digits with no separator: 0xab gives AB, 0x10 gives 10,
        // and 0xff gives FF.
        assertEquals("AB10FF", AESUtils.byte2hex(new byte[]{(byte) 0xab, 0x10, (byte) 0xff}));
    }

    @Test
    public void myLayoutPassesTouchesOnUnhandled() {
        MyLayout layout = new MyLayout(context);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // By default the layout neither intercepts nor consumes the touch; once it is clickable,
        // onTouchEvent consumes it.
        assertFalse(layout.onInterceptTouchEvent(down));
        assertFalse(layout.onTouchEvent(down));
        layout.setClickable(true);
        assertTrue(layout.onTouchEvent(down));
    }
}
