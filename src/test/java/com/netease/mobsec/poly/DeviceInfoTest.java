/*
 * Calls the SDK's DeviceInfo probes for screen, network and location and compares each result with
 * the state set on Robolectric's shadows. It also checks that the remaining probes give their
 * empty values here. Each step changes shadow state before calling the probe, so the order of
 * steps inside the test matters.
 */
package com.netease.mobsec.poly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The security SDK's device probes read the device as Robolectric presents it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void readsScreenNetworkAndLocation() {
        Point size = new Point();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        // The size is width and height joined with no separator: for example, 1080 and 1920 give
        // "10801920".
        assertEquals(size.x + "" + size.y, DeviceInfo.getScreenSize(app));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An active Wi-Fi network gives 1; no active network gives 0.
        assertEquals(1, DeviceInfo.getNetworkType(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, DeviceInfo.getNetworkType(app));

        // Before the location permission is granted, the probe returns 0,0 rather than failing.
        assertArrayEquals(new double[]{0, 0}, DeviceInfo.getLocation(app), 0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        // With the permission granted, the provider enabled and a location simulated, the probe
        // reads it; the result is ordered longitude, then latitude.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        assertArrayEquals(new double[]{121.47, 31.23}, DeviceInfo.getLocation(app), 1e-9);
    }

    @Test
    public void hiddenNamesLeaveIdentifierAndProxyUnread() {
        // In this environment these return null or 0 rather than throwing.
        assertNull(DeviceInfo.getIdentifier(1));
        assertEquals(0, DeviceInfo.isProxyEnabled(app));
        assertEquals(0, DeviceInfo.enhancedDecrypt(new byte[4], new byte[4], new byte[4]));
    }
}
