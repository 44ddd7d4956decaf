/*
 * Declares an ARouter provider contract that lists the route strings of the services run at
 * startup, including the idle, dx, Adobe SDK, Ali push, gio and event-track ones. Every getter
 * except the gio one is abstract.
 */
package com.rm.lib.res.r.route.init;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface InitializeRouteProvider extends IProvider {


    /**
     * 获取初始化服务类路由
     *
     * @return
     */
    String getInitialServicePath();



    /**
     * 获取初始化idle服务类路由
     *
     * @return
     */
    String getIdleInitServicePath();

    /**
     * 获取初始化dx服务类路由
     *
     * @return dx渲染引擎
     */
    String getDxInitServicePath();




    /**
     * 获取初始化元素服务类路由
     *
     * @return sdk adobe
     */
    String getAdobeSDKInitServicePath();


    /**
     * 获取初始化元素服务类路由
     *
     * @return 阿里推送初始化实现类
     */
    String getAliPushInitServicePath();


    /**
     * 获取初始化元素服务类路由
     *
     * @return 初始化上报gio
     */
    default String getGioInitServicePath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // This returns null rather than the empty string that the other default getters in these
        // contracts use, so a caller must check for null before routing with it.
        return null;
    }

    /**
     * 获取初始化元素服务类路由
     *
     * @return 初始化上报eventTrack
     */
    String getEventTrackServicePath();


}
