/*
 * Hooks for the order-list pay flow, each taking the pay Bundle. Every method has a default, so an
 * implementation overrides only what it needs: the intercept checks return false, the callback
 * getter returns null and the button-text getter returns an empty string.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * @description 订单列表-支付处理服务
 */
public interface OrderListPayHandlerService extends IProvider {
    /**
     * Null by default, meaning no pay-result callback is supplied.
     */
    default SaicPayService.OnPayResultCallBack getPayResultCallBack() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    default boolean isIntrceptOnBackPressed(Bundle param) {
        Exist.started();
        return false;
    }

    default boolean isInterceptPayResultSuccessCallBack(Bundle param) {
        Exist.started();
        return false;
    }

    /**
     * 去支付成功页逻辑
     */
    default boolean isInterceptJumpToPayResultCallBack(Bundle param) {
        Exist.started();
        return false;
    }

    default boolean isInterceptPayResultFailCallBack(Bundle param) {
        Exist.started();
        return false;
    }

    default String isCustomayResultBtnOrderText(Bundle param) {
        Exist.started();
        return "";
    }
}
