package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). It only keeps the
 * running activity for getContext(); there is no GL thread, so runOnGLThread runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        // Called from the UI thread, runOnUiThread runs the runnable at once, while the engine's
        // version queues it for the GL thread.
        runOnUiThread(runnable);
    }
}
