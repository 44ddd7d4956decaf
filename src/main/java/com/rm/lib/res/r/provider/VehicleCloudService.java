package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Around navigation, callers fetch the car-cloud connection status through a boolean callback and
 * stop the cloud transfer service afterwards; entryCloud opens the cloud platform.
 */
public interface VehicleCloudService extends IProvider {

    /**
     * 导航后需要执行的方法
     */
    void stopCloudTransferService();

    /**
     * 导航前获取车云连接状态
     */
    void getCloudStatus(Context context, GetCloudStatusCallback callback);

    /**
     * 跳转无感云平台
     */
    void entryCloud(Context context);


    interface GetCloudStatusCallback {
        /**
         * @param status 状态
         */
        void onGetCloudStatus(boolean status);
    }
}
