/*
 * ARouter provider contract for repair paths like RepairRouteProvider. It has
 * getRepairMainActivity and getRepairEvaluteDetaiActivity in place of that interface's two
 * similarly named getters, and adds an ordered success path. All members are abstract.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RepairRouteToRProvider extends IProvider {

    String getAppointRepairInitPath();

    RepairExtra getRepairExtra();

    String getRepairMainActivity();

    String getRepairOrderDetailActivity();

    String getRepairEvaluteDetaiActivity();

    String getRepairOrderEvaluteActivity();

    String getRepairOrderAddEvaluteActivity();

    String getRepairOrderedSuccessActivity();

    interface RepairExtra {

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
