/*
 * One handler bound to the main looper, so work posted through it from any thread runs on the UI
 * thread.
 */
package com.calvonia.adplugincore;

import android.os.Handler;
import android.os.Looper;

/** The core library's shared state: a handler on the main looper, where ads are shown. */
public class AdPlugInCore {
    public static final Handler handle = new Handler(Looper.getMainLooper());
}
