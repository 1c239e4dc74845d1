package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application (its sign-in and privacy services are not rebuilt
 * here): a plain Application.
 */
public class FNApplication extends Application {
}
