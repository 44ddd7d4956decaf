/*
 * ARouter provider contract for the vehicle main module's init service and exhibition fragment
 * routes.
 */
package com.rm.lib.res.r.route.vehic;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface VehicleMainRouterConstantsProvider extends IProvider {

    /**
     * 获取 VehicleInitService 的路由信息
     */
    String getInitServicePath();

    /**
     * 获取车辆主页的路由信息
     */
    String getExhibitionFragmentPath();

    /**
     * The default returns null, so callers need a null check unless the registered implementation
     * overrides this route.
     */
    default String getWebViewProcessRouterPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }



}
