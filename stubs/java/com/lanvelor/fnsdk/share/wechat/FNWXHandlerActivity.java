package com.lanvelor.fnsdk.share.wechat;

import android.app.Activity;

/**
 * Stand-in for the channel SDK's WeChat result activity (its share service is not rebuilt here): a
 * plain Activity.
 */
public class FNWXHandlerActivity extends Activity {
}
