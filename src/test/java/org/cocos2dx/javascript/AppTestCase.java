/*
 * Base for the Robolectric tests. Before each test it builds the application from the manifest and
 * runs the launcher activity through setup, so every service is already initialised. Lines sent to
 * the script are read back from the log under the bridge's tag, and ShadowLog also echoes them to
 * stdout.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: App from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate and resume, so onResume has already reached every
        // service when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
    }

    /** The lines the script has been told so far. */
    protected static List<String> scriptLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Lets the main looper run, delayed posts included. */
    protected static void runMainLooper() {
        // One second of fake time covers the 33 ms poll chain many times over, so queued SDK
        // events and other delayed posts are all delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
