/*
 * Stand-in for the AMap location SDK (com.amap.api.location): the served 5.5.0 gives no fix from
 * the device here (it asks AMap's network service with cell and Wi-Fi data), so this small
 * replacement hands on to Android's location service. Only the members the app calls, written
 * from its callers.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Between startLocation() and stopLocation() each fix of the device's providers (as the option's
 * mode names them) goes to the listeners on the main thread; a missing permission or no enabled
 * provider is reported to them as a failure.
 */
public class AMapLocationClient {

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                deliver(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        started = true;
        boolean requested = false;
        try {
            for (String provider : providers) {
                if (locationManager != null && locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0, deviceListener, Looper.getMainLooper());
                    requested = true;
                }
            }
        } catch (SecurityException e) {
            stopLocation();
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限 错误详细信息:没有定位权限");
            return;
        }
        if (!requested) {
            started = false;
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败 错误详细信息:没有打开的定位服务");
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(deviceListener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** The SDK lets the page's own geolocation use its fixes; the page's WebView asks Android here. */
    public void startAssistantLocation(WebView webView) {
    }

    public void stopAssistantLocation() {
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void fail(int errorCode, String errorInfo) {
        AMapLocation failure = new AMapLocation(errorCode, errorInfo);
        mainHandler.post(() -> deliver(failure));
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
