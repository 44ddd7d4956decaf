/*
 * Opens charging-map screens from a Context: the home page, or a charging-pile order detail chosen
 * by order id.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 充电地图
 */
public interface VehicleChargeMapService extends IProvider {
    void startHome(Context context);

    /**
     * @param orderId 订单id
     * @description 跳转到充电桩订单详情页
     */
    void startOrderDetail(Context context, String orderId);
}
