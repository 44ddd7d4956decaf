/*
 * Stand-in for the AMap location SDK (com.amap.api.location): the served 5.5.0 gives no fix from
 * the device here (it asks AMap's network service with cell and Wi-Fi data), so this small
 * replacement hands on to Android's location service. Only the members the app calls, written
 * from its callers.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    /**
     * Battery_Saving asks the network provider, Device_Sensors the GPS, Hight_Accuracy both.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    /** Android's service gives no address: kept for the callers only. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    /** No network request is made: kept for the callers only. */
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }
}
