/*
 * ARouter provider contract for benefits page route paths. Six getters are abstract and must be
 * implemented. The other seven are defaults that return null, so a caller gets null for any of
 * those an implementation does not override and must check before using the path.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface BenefitsRouteProvider extends IProvider {
    String getBenefitsInitPath();

    String getBenefitsBatteryCardPath();

    String getBenefitsDrivingLicenseAuthResultPath();

    String getBenefitsFreeCardPath();

    String getBenefitsWarrantyCardPath();

    String getBenefitsUploadDrivingLicensePath();

    /**
     * Returns null rather than an empty string. Before that it calls Exist.started() and stores
     * Exist.enabled as 1 or 0 in Exist.started.
     */
    default String getRWBenefitsWarrantyCardPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    default String getRWBenefitsUploadDrivingLicensePath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    default String getRWBenefitsFreeCardPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    default String getRWBenefitsDrivingLicenseAuthResultPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    /**
     * Also null by default, and every default below follows the same pattern of updating
     * Exist.started and then returning null.
     */
    default String getBenefitsListPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    default String getRWViewServiceBenefitsPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

    default String getRWBenefitsPartnerPlanCardPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return null;
    }

}
