/*
 * Checks the location service with Robolectric's shadow LocationManager. A GPS last-known fix is
 * set before the service starts, later fixes are simulated, and the coordinates the service writes
 * into the cache.data config are read back as strings. After the service is destroyed, a new fix
 * must leave the cache unchanged.
 */
package com.quamerio.shell.taianlvyou1218;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppsLocationServiceTest {

    private static String cached(String key) {
        return (String) ConfigUtils.readConfig(RuntimeEnvironment.getApplication(), "cache.data", key, "0", 5);
    }

    private static Location at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void writesTheLastKnownPositionAndFollowsItUntilStopped() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(36.2, 117.1));
        ServiceController<AppsLocationService> service = Robolectric.buildService(AppsLocationService.class).create()
                .startCommand(0, 1);
        // This is checked right after startCommand with no idling, so the last-known fix is
        // written while the service starts.
        assertEquals("36.2", cached("UserLocationLatitude"));
        assertEquals("117.1", cached("UserLocationLongitude"));

        shadowOf(manager).simulateLocation(at(36.25, 117.15));
        // The test idles before reading so the simulated fix can be handled.
        StubBackend.idleFor(50);
        assertEquals("36.25", cached("UserLocationLatitude"));

        service.destroy();
        shadowOf(manager).simulateLocation(at(37.0, 118.0));
        StubBackend.idleFor(50);
        // The cache still holds the earlier fix, so a destroyed service no longer follows updates.
        assertEquals("36.25", cached("UserLocationLatitude"));
    }
}
