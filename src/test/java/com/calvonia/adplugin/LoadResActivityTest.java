/*
 * Checks that LoadResActivity shows one view and starts one background task whose work sets the
 * plug-in up through the application's initAdPlugIn. Config installs the App subclass below, which
 * notes each application it is given. The overridden executor only collects tasks, so the test
 * runs the background half itself on its own thread.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoadResActivityTest {
    /** The game's application, noting each set-up of the plug-in. */
    public static class App extends WfApp {
        final List<Application> initialised = new ArrayList<>();

        @Override
        public void initAdPlugIn(Application application) {
            initialised.add(application);
            super.initAdPlugIn(application);
        }
    }

    @Test
    @Config(application = App.class)
    public void opensWithItsLayoutAndItsLoadTaskSetsThePlugInUpThroughTheApp() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // tasks::add only stores each runnable, so nothing runs until the test starts it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        LoadResActivity activity = Robolectric.buildActivity(LoadResActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(1, tasks.size());

        // The load task's background part; its end (finish and System.exit of its own process) is left
        // on the paused main looper, which this test does not idle.
        Thread background = new Thread(tasks.get(0));
        background.start();
        // join makes the background work finish before the checks read the list.
        background.join();
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(1, app.initialised.size());
        // The app passes itself, not another application.
        assertEquals(app, app.initialised.get(0));
    }
}
