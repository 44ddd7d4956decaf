/*
 * ARouter provider contract with the same members as PickUpRouteProvider. Its PickUpExtra is a
 * separate nested type, so a key object of one cannot be assigned to the other.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PickUpRouteToRProvider extends IProvider {

    PickUpExtra getPickUpExtra();

    String getPickUpMianActivity();

    String getPickUpOrderDetailActivity();

    String getPickUpEvaluteDetailActivity();

    String getPickUpOrderEvaluteActivity();

    String getAppointPickUpInitPath();

    String getSuperVipServiceOrderDetailActivity();

    String getSuperVipServiceInsuranceOrderDetailActivity();

    /**
     * All nine key getters are abstract and return key name strings.
     */
    interface PickUpExtra {
        String keyOrderNo();

        String keyDealerCode();

        String keyDealerName();

        String keyVehicleModel();

        String keyVehicleVin();

        String keyOrderStatus();

        String keyOrderPayId();

        String keyIsAddcomment();

        String keyActivityType();
    }
}
