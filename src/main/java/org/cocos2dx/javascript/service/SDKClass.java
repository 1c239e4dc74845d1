/*
 * Gives services a no-op default for each lifecycle callback and keeps the context passed to init,
 * so subclasses override only what they use. getContext returns null until init has run.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.javascript.GPSUtils;

/**
 * Base of the services that AppActivity creates: it keeps the context given to init and receives
 * the activity's lifecycle, which the services override where they need it.
 */
public class SDKClass {
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Static, so a service can send script to the engine without an instance; it only forwards to
     * GPSUtils.
     */
    public static void runJsCode(String code) {
        GPSUtils.runJsCode(code);
    }
}
