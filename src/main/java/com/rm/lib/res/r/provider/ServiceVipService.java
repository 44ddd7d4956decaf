/*
 * Opens member-service screens for a skin's service catalogue, one method per service, each taking
 * the Context to launch from. Car washing has a second overload with varargs string parameters.
 * Every method except the super-VIP dialog is abstract, and that dialog's default does nothing, so
 * an implementation that should show it must override it.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

/**
 * 服务会员服务中心(皮肤对应服务)
 */
public interface ServiceVipService extends IProvider {
    /**
     *  充电桩
     */
    void goChargingService(Context context);

    /**
     *  特惠充电
     */
    void goSpecialChargeService(Context context);

    /**
     *  专车接送
     */
    void goPickupCarService(Context context);

    /**
     *  充电折扣
     */
    void goFlowServiceActivity(Context context);

    /**
     *  维保
     */
    void goMaintenanceService(Context context);

    /**
     *  同行接送
     */
    void goPickUpService(Context context);

    /**
     *  代驾
     */
    void goTransportationService(Context context);

    /**
     *  二手车
     */
    void goSecondHandCarService(Context context);

    /**
     *  维修
     */
    void goRepairService(Context context);

    /**
     *  洗车
     */
    void goWashCarService(Context context);

    /**
     *  道路救援
     */
    void goRescueServiceService(Context context);

    /**
     *  易鲜达
     */
    void goExpressService(Context context);

    /**
     *  滴滴专车
     */
    void goDidiService(Context context);

    /**
     *  洗车
     */
    void goWashCarService(Context context,String... param);

    /**
     * 展示超级会员弹窗
     */
    default void showSuperVipDialog(Context context, String message){
        // Both context and message are ignored here.
        Exist.started();
    }

}
