/*
 * Callbacks through which an ad view reports its states; AdService.loadSplashAdInfoAndShow takes
 * one.
 */
package com.rm.lib.res.r.interfaces;

public interface AdViewListener {

    /**
     * 初始化配置无效
     */
    void onAdInvalid();

    /**
     * 广告展示结束
     */
    void onAdDismissed();

    /**
     * 广告展示时间到
     */
    void onAdTimeUp();

    /**
     * 广告展示
     */
    void onAdShown();

}
