/*
 * ARouter provider contract for repair page paths and a RepairExtra object that names extra keys.
 * All members are abstract.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RepairRouteProvider extends IProvider {

    RepairExtra getRepairExtra();

    String getRepairMianActivity();

    String getRepairOrderDetailActivity();

    String getRepairEvaluteDetailActivity();

    String getRepairOrderEvaluteActivity();

    String getRepairOrderAddEvaluteActivity();

    String getAppointRepairInitPath();

    /**
     * Has the same nine key getters as the pick-up extras, each returning a key name string.
     */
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
