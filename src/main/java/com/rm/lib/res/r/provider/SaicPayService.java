/*
 * Starts pay-way selection with a params Bundle and a result callback, and exposes pay status as
 * LiveData strings whose codes are listed in PayResultConstant. Extra keys and values come from
 * the RouterExtras and RouterExtraValues getters rather than constants, so each implementation
 * defines its own.
 */
package com.rm.lib.res.r.provider;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

public interface SaicPayService extends IProvider {

    /**
     * Every hook has a default, so a listener overrides only what it needs; the boolean hooks
     * default to true for the jump-to-result and order-detail steps and to false for the
     * order-list and back-to-home steps.
     */
    interface OnPayResultCallBack {
        default void onPaySuccess(Bundle bundle) {
            Exist.started();
        }

        default boolean onSelectPayWayJumpToPayResult(Bundle bundle) {
            Exist.started();
            return true;
        }

        default void onPayFail(Bundle bundle) {
            Exist.started();
        }

        default boolean onPayResultSuccessOrderDetail(Bundle bundle) {
            Exist.started();
            return true;
        }

        default void onPayResultBackPressed(Bundle bundle) {
            Exist.started();
        }


        default boolean onPayResultSuccessOrderToOrderList(Bundle bundle) {
            Exist.started();
            return false;
        }

        default boolean onPayResultFailOrderDetail(Bundle bundle) {
            Exist.started();
            return true;
        }

        /**
         * Defaults to null, unlike the empty string that OrderListPayHandlerService returns for
         * its button text.
         */
        default String getPayResultBtnOrderText(Bundle bundle) {
            Exist.started();
            return null;
        }

        default boolean onPayResultBackPressedToHome(Bundle bundle) {
            Exist.started();
            return false;
        }
    }

    /**
     * 开始选择支付方式
     *
     * @param params                     跳转参数
     * @param onPayResultCallBack 选支付结果监听
     */
    void startSelectPayWay(Bundle params, OnPayResultCallBack onPayResultCallBack);

    OnPayResultCallBack getPayResultCallBack();

    RouterExtras getRouterExtras();

    void unregisterCallBack();

    RouterExtraValues getRouterExtraValues();

    LiveData<String> getPayResultLiveData();

    interface RouterExtras {
        String getExtraValuesKey();

        String getWxPayVisibleKey();

        String getAlipayVisibleKey();

        String getPriceKey();

        String getMallTypeKey();

        String getPayWayKey();

        String getPayIdKey();

        String getOrderIdKey();

    }

    interface PayResultConstant {
        String PAY_STATUS_FAIL = "-1";

        String PAY_STATUS_SUCCESS = "1";

        String PAY_STATUS_PAYING = "2";
    }

    interface RouterExtraValues {
        String getPayInvisibleValue();

        String getPayVisibleValue();

        String getWxpayPayWay();

        String getAlipayPayWay();

    }
}
