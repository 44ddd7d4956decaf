/*
 * Builds the server base address and the privacy policy and user agreement page URLs from it.
 */
package com.welreria.splash.constant;

import com.rm.lib.res.r.BaseUrlConfig;

/**
 * BASE_URL is read from BaseUrlConfig once, when this class loads, and the page URLs append fixed
 * paths to it.
 */
public class SplashUrlConstants {

    /**
     * 服务器地址
     */
    public static final String BASE_URL = BaseUrlConfig.getRFriendBaseHost();

    /**
     * 隐私政策
     */
    public static String HTTP_PROTOCOL_POLICY = BASE_URL + "/rfriend/rFriendPrivacyPolicy.html?saicid=100340";

    /**
     * 用户协议
     */
    public static String HTTP_PROTOCOL_USER = BASE_URL + "/rfriend/rFriendUserAggrement.html?saicid=100340";
}
