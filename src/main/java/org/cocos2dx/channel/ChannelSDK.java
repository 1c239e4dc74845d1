/*
 * Reports fixed channel and SDK type codes to callers as constants.
 */
package org.cocos2dx.channel;

//用于描述接入的包 渠道 以及渠道支持使用的接口
public class ChannelSDK {
    public static int getChannel() {

        return 2;
    }

    public static int getSdkType() {
        return 1;
    }
}
