package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's Java-to-script bridge. There is no script engine here: each
 * line the script would run is written to android.util.Log under TAG, where a run or a test reads it.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
