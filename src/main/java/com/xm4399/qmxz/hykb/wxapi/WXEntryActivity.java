/*
 * Declares an activity that inherits all its handling from FNWXHandlerActivity.
 */
package com.xm4399.qmxz.hykb.wxapi;

import com.lanvelor.fnsdk.share.wechat.FNWXHandlerActivity;

public class WXEntryActivity extends FNWXHandlerActivity {
}
