/*
 * Stand-in for the pay module's SaicPayService (billing), which is not part of this app and can't
 * be had here: a small provider written from its callers. No payment can be made, so every
 * payment it is asked to start answers at once as unpaid (onPayFail, status "-1").
 */
package com.rm.stub.pay;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.provider.SaicPayService;

@Route(path = "/stub/pay/saicPayService")
public class SaicPayStandIn implements SaicPayService {

    private final MutableLiveData<String> payResult = new MutableLiveData<>();
    private OnPayResultCallBack payResultCallBack;

    private final RouterExtras routerExtras = new RouterExtras() {
        @Override
        public String getExtraValuesKey() {
            return "extraValues";
        }

        @Override
        public String getWxPayVisibleKey() {
            return "wxPayVisible";
        }

        @Override
        public String getAlipayVisibleKey() {
            return "alipayVisible";
        }

        @Override
        public String getPriceKey() {
            return "price";
        }

        @Override
        public String getMallTypeKey() {
            return "mallType";
        }

        @Override
        public String getPayWayKey() {
            return "payWay";
        }

        @Override
        public String getPayIdKey() {
            return "payId";
        }

        @Override
        public String getOrderIdKey() {
            return "orderId";
        }
    };

    private final RouterExtraValues routerExtraValues = new RouterExtraValues() {
        @Override
        public String getPayInvisibleValue() {
            return "0";
        }

        @Override
        public String getPayVisibleValue() {
            return "1";
        }

        @Override
        public String getWxpayPayWay() {
            return "wxpay";
        }

        @Override
        public String getAlipayPayWay() {
            return "alipay";
        }
    };

    @Override
    public void init(Context context) {
    }

    @Override
    public void startSelectPayWay(Bundle params, OnPayResultCallBack onPayResultCallBack) {
        payResultCallBack = onPayResultCallBack;
        payResult.setValue(PayResultConstant.PAY_STATUS_FAIL);
        if (onPayResultCallBack != null) {
            onPayResultCallBack.onPayFail(params);
        }
    }

    @Override
    public OnPayResultCallBack getPayResultCallBack() {
        return payResultCallBack;
    }

    @Override
    public RouterExtras getRouterExtras() {
        return routerExtras;
    }

    @Override
    public void unregisterCallBack() {
        payResultCallBack = null;
    }

    @Override
    public RouterExtraValues getRouterExtraValues() {
        return routerExtraValues;
    }

    @Override
    public LiveData<String> getPayResultLiveData() {
        return payResult;
    }
}
