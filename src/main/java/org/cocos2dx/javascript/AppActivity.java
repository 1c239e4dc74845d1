/*
 * Creates a fixed list of services and passes each activity lifecycle callback on to all of them,
 * in array order. onCreate gives every service this activity as its context before any later
 * callback reaches it. A service can therefore rely on getContext in onStart, onResume, onPause
 * and onActivityResult.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.channel.YXHSDK;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.ServiceAgora;
import org.cocos2dx.javascript.service.ServiceGme;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: it creates the services and hands its lifecycle on to each of them.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Order matters: init and every later callback run in this order, and AppTest checks the
     * service classes by index.
     */
    final SDKClass[] services = {new YXHSDK(), new ServiceGme(), new ServiceAgora(), new ShareModule()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (SDKClass service : services) {
            service.init(this);
            Log.d(TAG, service.getClass().getSimpleName() + " init");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (SDKClass service : services) {
            service.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SDKClass service : services) {
            service.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (SDKClass service : services) {
            service.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every service receives every result, so each one has to check requestCode itself to tell
        // its own requests apart.
        for (SDKClass service : services) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }
}
