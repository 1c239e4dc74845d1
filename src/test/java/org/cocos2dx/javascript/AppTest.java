/*
 * Launches the real manifest under Robolectric and checks five things: the launcher wires up its
 * services; the microphone is requested only until it is granted; the share entry activity
 * resolves by name and is exported; the channel values are as expected; and raw XML loads into a
 * DOM. Each test starts from the app and activity that AppTestCase builds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;

import com.lanvelor.inhumantown.App;
import com.xm4399.qmxz.hykb.wxapi.WXEntryActivity;

import org.cocos2dx.channel.ChannelSDK;
import org.cocos2dx.channel.YXHSDK;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.ServiceAgora;
import org.cocos2dx.javascript.service.ServiceGme;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.w3c.dom.Document;

import java.nio.file.Files;
import java.nio.file.Paths;

public class AppTest extends AppTestCase {

    @Test
    public void launcherStartsTheServicesAndAsksForTheMic() throws Exception {
        assertTrue(app instanceof App);
        assertSame(activity, Cocos2dxActivity.getContext());
        // This list follows the order of AppActivity.services, so reordering that array makes the
        // index pairing fail.
        Class<?>[] kinds = {YXHSDK.class, ServiceGme.class, ServiceAgora.class, ShareModule.class};
        for (int i = 0; i < kinds.length; i++) {
            SDKClass service = activity.services[i];
            assertSame(kinds[i], service.getClass());
            assertSame(activity, service.getContext());
        }
        // /proc/self/maps lists the files mapped into this process. The check therefore shows that
        // the named native library was actually loaded during startup, not merely packaged.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libagora-rtc-sdk.so"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The launch itself asked for RECORD_AUDIO with request code 1000, so any result handler
        // matching that request must use the same value.
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // Takes the activity through the rest of its lifecycle, so every service's onPause also
        // runs without throwing.
        controller.pause().stop().destroy();
    }

    @Test
    public void micIsNotAskedOnceGranted() {
        // Granting before a second activity is built shows that a permission check skips the
        // request, rather than the request simply being made once per process.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void weChatFindsItsEntryActivity() throws Exception {
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        // The component is named by package plus .wxapi.WXEntryActivity, as an outside app would
        // address it, so it must exist at that name and be exported.
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertEquals(intent.getComponent(), entry.getComponentName());
    }

    @Test
    public void channelValues() {
        assertEquals(2, ChannelSDK.getChannel());
        assertEquals(1, ChannelSDK.getSdkType());
    }

    @Test
    public void rawXmlResourceParsesIntoADocument() throws Exception {
        App application = (App) app;
        int id = app.getResources().getIdentifier("sample", "raw", app.getPackageName());
        Document document = application.LoadXmlRes(id);
        assertEquals("config", document.getDocumentElement().getTagName());
        assertEquals(2, document.getElementsByTagName("item").getLength());
        // An id with no resource must surface as NotFoundException, not as a null Document.
        assertThrows(Resources.NotFoundException.class, () -> application.LoadXmlRes(0x7f0effff));
    }
}
