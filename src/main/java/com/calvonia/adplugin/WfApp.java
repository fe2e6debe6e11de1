/*
 * Application class whose initAdPlugIn re-arms the saved local notifications through
 * NotificationUtil when the app starts.
 */
package com.calvonia.adplugin;

import android.app.Application;

/**
 * The application class: LoadResActivity's load task sets the plug-in up through it.
 */
public class WfApp extends Application {
    /** The plug-in's application-level set-up: re-arms the saved local notifications. */
    public void initAdPlugIn(Application application) {
        NotificationUtil.startAlarmFromFile(application);
    }
}
