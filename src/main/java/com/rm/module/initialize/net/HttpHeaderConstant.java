/*
 * Collects the HTTP header names the app's network layer sends, plus nested default values for
 * some of them. Every member is an implicitly public static final String constant.
 */
package com.rm.module.initialize.net;

/**
 * Http协议头字段常量类
 */
public interface HttpHeaderConstant {

    /**
     * Holds values rather than names. GlobalRequestInterceptor sends HEADER_CLIENT_ID under
     * x-client-id and HEADER_MODEL under Model.
     */
    interface HeaderDefaultValue {
        /**
         * 设备款型号
         */
        String HEADER_MODEL = "ehs";

        /**
         * app类型
         */
        String HEADER_APP_TYPE = "roewe";
        /**
         * 客户端标识 APP
         */
        String HEADER_CLIENT_ID = "APP";
    }

    /**
     * 设备唯一表示
     */
    String HEADER_KEY_UUID = "Uuid";

    /**
     * 客户端编号
     */
    String HEADER_KEY_CLIENT_ID = "x-client-id";

    /**
     * app类型
     */
    String HEADER_KEY_APP_TYPE = "app-type";

    /**
     * 版本号
     */
    String HEADER_KEY_VERSION_CODE = "versionCode";

    /**
     * Device ID
     */
    String HEADER_KEY_DEVICE_ID = "DeviceID";

    /**
     * Device mac
     */
    String HEADER_KEY_MAC = "MAC";

    /**
     * 登录后会需要传
     */
    String HEADER_KEY_TOKEN = "token";
    /**
     * 用戶id
     */
    String HEADER_KEY_USERID = "userid";


    /**
     * 品牌码
     */
    String HEADER_KEY_BRAND_CODE = "brandCode";


    /**
     * 设备机型
     */
    String HEADER_KEY_MODEL = "Model";

    /**
     * 时间戳
     */
    String HEADER_KEY_TIMESTAMP = "timestamp";

    /**
     * 签名串
     */
    String HEADER_KEY_SIGN = "sign";
    /**
     * appKey
     */
    String HEADER_APP_KEY = "appKey";

    /**
     * 社区版本号
     */
    String HEADER_COMMUNITY_VERSION = "bbsVersion";
    /**
     * 系统及系统版本
     */
    String HEADER_OS = "os";
    /**
     * Filled with Build.VERSION.SDK_INT as a decimal string, for example "30", not the release
     * name.
     */
    String HEADER_OS_VERSION = "osVersion";

    /**
     * Sent with a fixed value by GlobalRequestInterceptor in every header map.
     */
    String HEADER_SAIC_ID = "saicid";
}
