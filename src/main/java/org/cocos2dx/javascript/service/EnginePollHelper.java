/*
 * Calls the voice SDK's Poll on the main thread through one Runnable that reposts itself, so
 * queued SDK events reach their delegate on the UI thread. One static helper is shared. Pause
 * removes the pending post and resume posts it again.
 */
package org.cocos2dx.javascript.service;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TMG.ITMGContext;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Polls the voice SDK on the main looper, which hands its events to the delegate only when polled.
 */
public class EnginePollHelper {
    /**
     * 33 ms gives about 30 polls a second (1000 / 33 ≈ 30.3).
     */
    private static final long POLL_INTERVAL_MS = 33;
    private static EnginePollHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            ITMGContext.GetInstance(Cocos2dxActivity.getContext()).Poll();
            // Reposting after Poll keeps a single chain going. removeCallbacks in pause can stop
            // that chain because this one Runnable is the only thing ever posted.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    /** Starts polling; called again, it restarts the one helper rather than adding a second. */
    public static void createEnginePollHelper() {
        if (instance == null) {
            instance = new EnginePollHelper();
        }
        resumeEnginePollHelper();
    }

    public static void pauseEnginePollHelper() {
        if (instance != null) {
            instance.handler.removeCallbacks(instance.pollTask);
        }
    }

    public static void resumeEnginePollHelper() {
        if (instance != null) {
            // Removing first makes resume idempotent: two resumes in a row still leave one chain,
            // not two chains polling at double the rate.
            pauseEnginePollHelper();
            instance.handler.postDelayed(instance.pollTask, POLL_INTERVAL_MS);
        }
    }
}
