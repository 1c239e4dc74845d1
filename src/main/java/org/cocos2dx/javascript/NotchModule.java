/*
 * Estimates the height of a screen cutout for portrait layout. getNotchHeight probes four
 * vendor-specific checks in a fixed order, takes a height from the first that matches and
 * subtracts the navigation-bar gap measured by getPaddingHeight. The probes use reflection, a
 * package-manager feature flag or a system property, and answer false or zero when the vendor API
 * is absent.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 华为/小米/Oppo刘海屏的判断和获取刘海区域高度
 */
public class NotchModule {
    /**
     * 处理刘海屏的高度拼接问题
     */
    public static int getNotchHeight() {// 假设是竖屏
        // The first matching branch wins, so a device passing more than one check uses the earlier
        // height. The first two branches use fixed values, e.g. 64 minus a padding of 24 gives 40.
        if (hasNotchAtVivo()) {
            return 64-getPaddingHeight();
        } else if (hasNotchAtOPPO()) {
            return 80-getPaddingHeight();
        } else if (hasNotchAtHuawei()) {
            // 0 宽  1 高
            return getNotchSizeAtHuawei()[1]-getPaddingHeight();
        } else if (hasNotchAtMi()) {
            return getNotchHeightAtMi()-getPaddingHeight();
        } else {
            return 0;
        }
    }

    public static int getPaddingHeight() {
        // Takes the longer side of both the real display and the decor view, so orientation
        // doesn't matter: a real size of 1080x2340 and a decor view of 1080x2316 give 24.
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        // 获取底部导航栏的高度
        int realHeight,displayHeight;//真实屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        realHeight = Math.max(dm.widthPixels, dm.heightPixels);
        //可显示区域高度
        displayHeight = Math.max(activity.getWindow().getDecorView().getWidth(),  activity.getWindow().getDecorView().getHeight());
        //底部导航栏高度并不等于系统提供的导航栏高度，添加虚拟导航栏后底部导航栏高度会被改变。
        return Math.max(realHeight-displayHeight,0);
    }
    /**
     * vivo刘海屏/水滴屏
     * 判断是否有凹槽
     * @return true表示有凹槽
     */
    public static boolean hasNotchAtVivo() {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        boolean ret = false;
        try {
            // Looks up a hidden framework class through the activity's class loader; where it is
            // absent, the ClassNotFoundException branch logs and false is returned.
            ClassLoader cl = activity.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 0x00000020); // 0x00000020:是否有凹槽
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally makes the method yield ret on every path, false unless the
            // reflective call completed.
            return ret;
        }
    }
    /**
     * OPPO刘海屏
     * 判断是否有凹槽
     */
    public static boolean hasNotchAtOPPO() {
        // Needs no reflection; devices without the feature flag answer false.
        return Cocos2dxActivity.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    /**
     * 华为刘海屏/水滴屏
     * 判断是否有刘海
     */
    public static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader cl = Cocos2dxActivity.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }
    /**
     * 华为刘海屏/水滴屏
     * 获取刘海尺⼨：width、height
     * 比如：width:324; height:80
     * @return {width,height}
     */
    public static int[] getNotchSizeAtHuawei() {
        // Defaults to {0, 0} when the lookup fails; index 1 is the height that getNotchHeight
        // reads.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = Cocos2dxActivity.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }
    /**
     * 小米刘海屏
     * @return true or false
     */
    public static boolean hasNotchAtMi() {
        // Reads a system property through the hidden SystemProperties API; an unset property
        // defaults to 0, so only the value 1 counts.
        return SystemProperties.getInt("ro.miui.notch", 0) == 1;
    }
    /**
     * 小米刘海屏
     * @return height
     */
    public static int getNotchHeightAtMi() {
        int height = 0;
        Resources res = Cocos2dxActivity.getContext().getResources();
        // getIdentifier returns 0 when no such framework dimension exists, hence the > 0 check;
        // the status bar height stands in when notch_height is absent, and 0 remains when both
        // are.
        int resourceId = res.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            height = res.getDimensionPixelSize(resourceId);
        }else{
            int resourceIdHeight = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceIdHeight > 0) {
                height = res.getDimensionPixelSize(resourceIdHeight);
            }
        }

        return height;
    }

}
