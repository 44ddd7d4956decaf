/*
 * ARouter provider contract for pick-up service page paths, two super VIP order detail paths, and
 * a PickUpExtra object that names extra keys. Every member is abstract, so implementations must
 * supply all of them.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PickUpRouteProvider extends IProvider {

    PickUpExtra getPickUpExtra();

    String getPickUpMianActivity();

    String getPickUpOrderDetailActivity();

    String getPickUpEvaluteDetailActivity();

    String getPickUpOrderEvaluteActivity();

    String getAppointPickUpInitPath();

    String getSuperVipServiceOrderDetailActivity();

    String getSuperVipServiceInsuranceOrderDetailActivity();

    /**
     * Each method returns only a key name string.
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
