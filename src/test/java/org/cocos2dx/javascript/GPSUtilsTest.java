/*
 * Tests the location helpers against Robolectric's LocationManager shadow. The last known location
 * is reported only once fine-location permission is granted. Each started listener reports one
 * location to the script and then unregisters. removeListener cancels a listener that is still
 * waiting.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Method;
import java.util.Collections;

public class GPSUtilsTest extends AppTestCase {
    private ShadowLocationManager locations;

    @Before
    public void setUpLocations() {
        locations = shadowOf(activity.getSystemService(LocationManager.class));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The script calls the private method by reflection, as JNI ignores access. */
    private static void startListener() throws Exception {
        Method listen = GPSUtils.class.getDeclaredMethod("locationListener");
        listen.setAccessible(true);
        listen.invoke(null);
    }

    @Test
    public void provinceIsTheLastFixOnlyWithPermission() {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.25, 120.16));
        // Without the permission the answer is the empty string, not an exception.
        assertEquals("", GPSUtils.getProvince());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The expected form puts latitude as x and longitude as y: 30.25 and 120.16 give {x:30.25,
        // y:120.16}.
        assertEquals("{x:30.25, y:120.16}", GPSUtils.getProvince());
    }

    @Test
    public void eachListenerTellsTheFirstFixOnceAndRemovesItself() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startListener();
        // Two listeners are started. Both receive the first location, which is why two identical
        // script lines are expected.
        startListener();
        locations.simulateLocation(fix(30.25, 120.16));
        runMainLooper();
        // This second location must produce no line, which shows that both listeners removed
        // themselves after their first.
        locations.simulateLocation(fix(31.5, 121.5));
        runMainLooper();
        assertEquals(Collections.nCopies(2, "Open4399Api.GPSRefresh(30.25,120.16);"), scriptLines());
        // No registrations are left in the shadow, which confirms the listeners removed themselves
        // rather than merely ignoring later updates.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void removeListenerCancelsThePendingFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startListener();
        // Called before any location arrives, so nothing may reach the script afterwards.
        GPSUtils.removeListener();
        locations.simulateLocation(fix(30.25, 120.16));
        runMainLooper();
        assertTrue(scriptLines().isEmpty());
    }
}
