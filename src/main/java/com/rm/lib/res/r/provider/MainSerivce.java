/*
 * ARouter provider for app-wide tasks: tracker registration, image config and icon downloads, APK
 * updates, post-login follow-up, device id and activity cleanup. Only startDownloadApk takes a
 * Context, and postLoginResult receives the login outcome as a boolean.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainSerivce extends IProvider {
    /**
     * 注册埋点
     */
    void registerTracker();

    /**
     * 请求全局图片配置
     */
    void requestImageConfig();

    /**
     * 下载图标配置图片
     */
    void startDownloadIconAdService();

    /**
     * 下载更新app
     */
    void startDownloadApk(Context context);

    /**
     * 登陆后需要做的后续操作
     */
    void postLoginResult(boolean isLogin);

    /**
     * 通知退出app
     */
    void finishAllActivity();

    /**
     * 获取设备Id
     */
    String getDeviceId();

    /**
     * app退出,刷新消息
     */
    void destory();

    /**
     * 关闭无用页面
     */
    void finishUselessActivity();

}
