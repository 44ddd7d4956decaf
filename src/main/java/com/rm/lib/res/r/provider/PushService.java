/*
 * Starts and stops push handling through initPushEvent and destroy, and converts a push message
 * into a Bundle; PushExtra holds string keys for online state, notification origin and brand
 * interception.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description push服务service 提供初始化push和销毁push的功能
 */
public interface PushService extends IProvider {
    interface PushExtra {
        /**
         * isOnline
         */
        String IS_ONLINE = "isOnline";
        String IS_NOTIFICATION_KEY = "isNotification";
        String NEED_INTERCTPTOR_BRAND = "need_interceptor_brand";
    }

    void initPushEvent();

    void destroy();

    /**
     * @param isNotification 是否是点击push通知栏
     */
    Bundle getPushBundle(String pushMessage, boolean isNotification);
}
