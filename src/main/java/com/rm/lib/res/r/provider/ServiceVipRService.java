package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 品牌会员服务中心
 */
public interface ServiceVipRService extends IProvider {

    /**
     * 特惠 充电桩
     */
    void goChargingService(Context context);

    /**
     * 特惠 特惠充电
     */
    void goSpecialChargeService(Context context);

    /**
     * 特惠 免费加电
     */
    void goFreePowerService(Context context);

    /**
     * 特惠 到店送电
     */
    void goPowerTransmissionService(Context context);

    /**
     * 特惠 专车接送
     */
    void goPickupCarService(Context context);

    /**
     * 特惠 充电折扣
     */
    void goFlowServiceActivity(Context context);

    /**
     * 特惠 维保
     */
    void goMaintenanceService(Context context);

    /**
     * 特惠 同行接送
     */
    void goPickUpService(Context context);

    /**
     * 特惠 代驾
     */
    void goTransportationService(Context context);

    /**
     * 特惠 二手车
     */
    void goSecondHandCarService(Context context);

    /**
     * 特惠 维修
     */
    void goRepairService(Context context);

    /**
     * 特惠 洗车
     */
    void goWashCarService(Context context);

    /**
     * 特惠 道路救援
     */
    void goRescueServiceService(Context context);

    /**
     * 特惠 易鲜达
     */
    void goExpressService(Context context);

    /**
     * 特惠 滴滴专车
     */
    void goDidiService(Context context);

    /**
     * 特惠 洗车
     */
    void goWashCarService(Context context, String... param);
}
