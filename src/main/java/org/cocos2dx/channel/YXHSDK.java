/*
 * Provides an SDKClass subclass whose init only defers to the base class.
 */
package org.cocos2dx.channel;

import android.content.Context;

import org.cocos2dx.javascript.service.SDKClass;

public class YXHSDK extends SDKClass {

    @Override
    public void init(Context app) {
        super.init(app);
    }
}
