/*
 * ARouter provider for orders. It offers unified-order updates as observable LiveData of Bundle, a
 * Tutai pid token, and the pay result callback from SaicPayService.
 */
package com.rm.lib.res.r.provider;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

public interface IOrderService extends IProvider {

    /**
     * 获取统一订单最新值
     *
     * @return
     */
    LiveData<Bundle> getMyUnifiedOrderLiveData();

    /**
     * 获取Tutai签名，支付门店
     */
    String getTutaiPidToken();

    /**
     *  获取回调
     */
    SaicPayService.OnPayResultCallBack getPayResultCallBack();

    /**
     * 注册支付回调
     * @param productID
     */
    default void registerOnPayResultCallBack(String productID){
        // The default ignores productID, so registration takes effect only in an override.
        Exist.started();
    }

}
