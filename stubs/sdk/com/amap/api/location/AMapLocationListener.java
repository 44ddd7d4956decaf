/*
 * Stand-in for the AMap location SDK (com.amap.api.location): the served 5.5.0 gives no fix from
 * the device here (it asks AMap's network service with cell and Wi-Fi data), so this small
 * replacement hands on to Android's location service. Only the members the app calls, written
 * from its callers.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
