/*
 * Tests the network helpers against Robolectric's connectivity, wifi and telephony shadows. It
 * checks which network type is reported for the active network. It also checks how forcing traffic
 * onto mobile data registers a network callback, tells the script, and is released.
 * READ_PHONE_STATE is granted before each test, and every test ends by releasing any forced
 * network.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

public class NetUtilsTest extends AppTestCase {
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUpNetworks() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
    }

    @After
    public void releaseForcedNetwork() {
        // @After runs even when a test fails, so a forced request is always released.
        NetUtils.restforceSendRequest();
    }

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // The detailed state is null and the subtype is 0; only type, availability and state
        // matter to these tests.
        return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
    }

    private void setWifiUp(boolean up) throws Exception {
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(up);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The address follows the flag, so a helper that checks either one sees the same up or
        // down state.
        shadowOf(info).setInetAddress(InetAddress.getByName(up ? "192.168.1.20" : "0.0.0.0"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void networkStateFollowsTheActiveNetwork() {
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
        assertEquals(NetUtils.NETWORK_WIFI, NetUtils.getNetworkState());
        // Connectivity comes back as the string "1" or "0", not as a boolean.
        assertEquals("1", NetUtils.isNetConnected());

        // Wifi is registered as disconnected and mobile is made active. With LTE set on telephony
        // the expected answer is NETWORK_4G, so the mobile generation comes from
        // TelephonyManager's network type.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(NetUtils.NETWORK_4G, NetUtils.getNetworkState());

        // No active network at all gives NETWORK_NONE and "0".
        connectivity.setActiveNetworkInfo(null);
        assertEquals(NetUtils.NETWORK_NONE, NetUtils.getNetworkState());
        assertEquals("0", NetUtils.isNetConnected());
    }

    @Test
    public void forcingMobileDataRequestsItTellsTheScriptAndIsReleased() throws Exception {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        setWifiUp(true);
        // With mobile data enabled and wifi up, both paths count as available.
        assertTrue(NetUtils.getAllNetEnabled());
        NetUtils.forceSendRequestNet(NetUtils.ForceNetType_WWAM);
        // Exactly one callback, so each force call registers one request.
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        // The test fires onAvailable itself, as the system would on granting the network, and the
        // script is then told 'wwan'.
        connectivity.getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(7));

        NetUtils.restforceSendRequest();
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
        // Order matters: the availability line comes first, then the unregister line sent by
        // restforceSendRequest.
        assertEquals(Arrays.asList("Open4399Api.forceSendRequestNetCB('wwan');",
                "Open4399Api.unregisterNetworkCallback();"), scriptLines());
    }

    @Test
    public void nothingIsForcedWithWifiDown() throws Exception {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        setWifiUp(false);
        NetUtils.forceSendRequestNet(NetUtils.ForceNetType_WWAM);
        // With wifi down no request is registered at all, so there is nothing to release.
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }
}
