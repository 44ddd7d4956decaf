/*
 * ARouter provider contract with the same maintenance paths and extra keys as
 * MaintainRouteProvider, minus the two super VIP order detail paths and the keyUoId key. Its
 * MaintainExtra is a separate nested type.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface MaintainRouteToRProvider extends IProvider {

    MaintainExtra getMaintainExtra();

    String getMaintainMianActivity();

    String getMaintainOrderDetailActivity();

    String getMaintainEvaluteDetailActivity();

    String getMaintainOrderEvaluteActivity();

    String getMaintainOrderAddEvaluteActivity();

    String getAppointMaintainInitPath();


    /**
     * Defaults to null after calling Exist.started() and setting Exist.started from Exist.enabled.
     */
    default String getMaintainPaySucessActivity() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }


    /**
     * This type is distinct from MaintainRouteProvider.MaintainExtra even though the members
     * overlap, so a value of one type cannot be assigned to the other. keyPayMethod and
     * keyOrderInstallType default to null.
     */
    interface MaintainExtra {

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
