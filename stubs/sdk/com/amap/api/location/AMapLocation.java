/*
 * Stand-in for the AMap location SDK (com.amap.api.location): the served 5.5.0 gives no fix from
 * the device here (it asks AMap's network service with cell and Wi-Fi data), so this small
 * replacement hands on to Android's location service. Only the members the app calls, written
 * from its callers.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A fix (error code 0) with the device's coordinates as Android gives them, or a failure whose
 * info ends with "错误详细信息:" and the detail, as the SDK writes it.
 */
public class AMapLocation extends Location {

    static final int LOCATION_SUCCESS = 0;
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
