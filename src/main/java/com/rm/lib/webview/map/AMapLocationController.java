/*
 * Gets the device location for a web page through the AMap location SDK and hands it back as a
 * JSON string. The constructor creates the client and starts assistant location on the given
 * WebView. locationToHandler first answers from the JSON stored under "LOCATION_INFO"; if that is
 * empty, it registers a one-shot listener and starts locating. The listener stores successful
 * results for later calls. destroy sets a flag so that pending and later requests never reach
 * their handler, then shuts the client down, so it must be the last call.
 */
package com.rm.lib.webview.map;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.rm.kit.webview.CompletionHandler;
import com.rm.lib.webview.bean.AmapLocationResponseBean;

/**
 * 高德定位SDK
 */
public class AMapLocationController {

    private static final String TAG = "AMapLocationController";
    /**
     * 是否已销毁
     */
    private boolean isDestroy;
    /**
     * 定位sdk
     */
    private AMapLocationClient mLocationClient;

    public AMapLocationController(Context appContext, WebView mWebView) {
        mLocationClient = new AMapLocationClient(appContext);
        mLocationClient.startAssistantLocation(mWebView);
    }

    public void locationToHandler(CompletionHandler handler) {
        if (isDestroy) {
            return;
        }
        // While this key holds a value, every call completes immediately with it and starts no new
        // location request.
        String locationInfo = SPUtils.getInstance().getString("LOCATION_INFO");
        if (!TextUtils.isEmpty(locationInfo)) {
            LogUtils.dTag(TAG, "locationToHandler:" + locationInfo);
            handler.complete(locationInfo);
            return;
        }

        AMapLocationListener aMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The first callback unregisters this listener and stops locating, so each request
                // yields one result even though the interval below would keep it repeating.
                if (mLocationClient != null) {
                    LogUtils.dTag(TAG, "stopLocation");
                    mLocationClient.unRegisterLocationListener(this);
                    mLocationClient.stopLocation();
                }
                // Checked after stopping the client so the client is still released when the
                // controller was destroyed while waiting.
                if (isDestroy) {
                    return;
                }
                if (aMapLocation.getErrorCode() == 0) {
                    String bean = GsonUtils.toJson(new AmapLocationResponseBean.Builder(aMapLocation)
                            .setSuccess(true)
                            .setMessage(aMapLocation.getErrorInfo())
                            .build());

                    // Only successes are stored, so a failed attempt is retried on the next call.
                    SPUtils.getInstance().put("LOCATION_INFO", bean);
                    LogUtils.dTag(TAG, "sucess:" + bean);
                    handler.complete(bean);
                } else {
                    //错误信息截取
                    String errInfo = aMapLocation.getErrorInfo();
                    LogUtils.dTag(TAG, "fail:" + errInfo);
                    //回调给h5fail
                    // 无详细信息时回调整条错误信息
                    String[] errParts = errInfo == null ? new String[0] : errInfo.split("错误详细信息:");
                    String sdkErrMsg = errParts.length > 1 ? errParts[1] : errInfo;
                    String error = GsonUtils.toJson(new AmapLocationResponseBean.Builder(aMapLocation)
                            .setSuccess(false)
                            .setMessage(sdkErrMsg)
                            .build());

                    handler.complete(error);
                }
            }
        };

        // Each uncached call registers its own listener, and that listener removes only itself.
        mLocationClient.setLocationListener(aMapLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔为10s
        mLocationOption.setInterval(10000);
        //设置定位同时是否需要返回地址描述
        mLocationOption.setNeedAddress(true);
        //设置http请求超时为20s
        mLocationOption.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        LogUtils.dTag(TAG, "startLocation");
        mLocationClient.startLocation();
    }


    /**
     * Stops location only when it was started, then releases the client.
     */
    public void destroy() {
        isDestroy = true;
        if (mLocationClient != null) {
            mLocationClient.stopAssistantLocation();
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
            mLocationClient.onDestroy();
        }
    }


}
