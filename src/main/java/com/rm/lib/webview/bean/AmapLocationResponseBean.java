package com.rm.lib.webview.bean;

import com.amap.api.location.AMapLocation;

/**
 * The answer to a page's location request: whether a fix was had, the SDK's message, and the
 * fix's coordinates.
 */
public class AmapLocationResponseBean {

    private boolean success;
    private String message;
    private double latitude;
    private double longitude;

    public static class Builder {

        private final AmapLocationResponseBean bean = new AmapLocationResponseBean();

        public Builder(AMapLocation location) {
            if (location != null) {
                bean.latitude = location.getLatitude();
                bean.longitude = location.getLongitude();
            }
        }

        public Builder setSuccess(boolean success) {
            bean.success = success;
            return this;
        }

        public Builder setMessage(String message) {
            bean.message = message;
            return this;
        }

        public AmapLocationResponseBean build() {
            return bean;
        }
    }
}
