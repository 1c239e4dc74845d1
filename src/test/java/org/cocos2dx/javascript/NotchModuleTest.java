/*
 * Tests how the notch height is chosen from vendor signals: a screen feature flag, a system
 * property, or neither, which gives 0.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.Display;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemProperties;

public class NotchModuleTest extends AppTestCase {

    @Test
    public void oppoGivesItsHeightLessTheNavigationBar() {
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        Display display = activity.getWindowManager().getDefaultDisplay();
        // The real height exceeds the usable height by 48 and the expected answer is 32, so the
        // method takes 16 off that difference.
        shadowOf(display).setRealHeight(display.getHeight() + 48);
        assertEquals(32, NotchModule.getNotchHeight());
    }

    @Test
    public void miGivesTheStatusBarHeightLessThePadding() {
        ShadowSystemProperties.override("ro.miui.notch", "1");
        Resources res = activity.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // The status bar height comes from the framework's dimen resource. The padding is read
        // from NotchModule rather than fixed here, so only the subtraction is under test.
        assertEquals(statusBar - NotchModule.getPaddingHeight(), NotchModule.getNotchHeight());
    }

    @Test
    public void noVendorNotchGivesZero() {
        assertEquals(0, NotchModule.getNotchHeight());
    }
}
