package com.rm.lib.res.r.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Module-side handler for search jumps: each implementation is registered under one of the ARouter
 * paths in SearchJumpHandlerPaths and receives the calling Activity plus the path to route. The
 * boolean return reports the handler's outcome, and the Activity gives it a context to navigate
 * from.
 */
public interface SearchJumpHandlerService extends IProvider {
    /**
     * @description 搜索页的path常量
     */
    interface SearchJumpHandlerPaths {
        /**
         * 社交模块service
         */
        String JUMP_HANDLER_SOCIAL = "/RSearchSocialService/socialServiceImpl";
        /**
         * 服务vip模块service
         */
        String JUMP_HANDLER_VIP_SERVICE = "/RSearchVipService/vipServiceImpl";
        /**
         * 优惠券模块service
         */
        String JUMP_HANDLER_COUPON_SERVICE = "/RSearchCouponService/couponServiceImpl";
        /**
         * 车务模块service
         */
        String JUMP_HANDLER_VEHICLE_SERVICE = "/RSearchVehicleService/vehicleServiceImpl";
    }

    /**
     * @param jumpPath 需要跳转path路径
     * @description 搜索页post jumpPath，由各个service对jumpPath进行接收处理，进行路由跳转
     */
    boolean handlerJump(Activity activity, String jumpPath);
}
