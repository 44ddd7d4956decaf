/*
 * ARouter provider contract for maintenance page paths, covering order, evaluation and super VIP
 * order detail pages, plus a MaintainExtra object that names extra keys. The pay success path and
 * two of the extra keys are defaults that return null, so callers must handle a missing value.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface MaintainRouteProvider extends IProvider {

    /**
     * Returns the key-name object. Its strings are the names of extras, not the data placed under
     * them.
     */
    MaintainExtra getMaintainExtra();

    String getMaintainMianActivity();

    String getMaintainOrderDetailActivity();

    String getMaintainEvaluteDetailActivity();

    String getMaintainOrderEvaluteActivity();

    String getMaintainOrderAddEvaluteActivity();

    String getAppointMaintainInitPath();

    String getSuperVipServiceOrderDetailActivity();

    String getSuperVipServiceInsuranceOrderDetailActivity();


    /**
     * Null when not overridden. Before returning, it calls Exist.started() and stores
     * Exist.enabled as 1 or 0 in Exist.started.
     */
    default String getMaintainPaySucessActivity() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    interface MaintainExtra {
        String keyUoId();

        String keyOrderNo();

        String keyDealerCode();

        String keyDealerName();

        String keyVehicleModel();

        String keyVehicleVin();

        String keyOrderStatus();

        String keyOrderPrice();

        String keyOrderPayId();

        String keyMallType();

        String keyIsAddcomment();

        String keyActivityType();

        /**
         * keyPayMethod and keyOrderInstallType are the only MaintainExtra members with a fallback,
         * and that fallback is null, so an implementation that skips them supplies no key.
         */
        default String keyPayMethod() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return null;
        }


        default String keyOrderInstallType() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return null;
        }
    }
}
