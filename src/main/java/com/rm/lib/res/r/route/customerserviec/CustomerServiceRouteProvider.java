/*
 * Declares the ARouter provider contract for customer-service routes. The page path getters are
 * abstract, so each implementer must supply them. The five value getters are default methods that
 * return an empty string unless an implementer overrides them. Every default call first invokes
 * Exist.started() and then rewrites the static Exist.started field from Exist.enabled before it
 * returns.
 */
package com.rm.lib.res.r.route.customerserviec;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface CustomerServiceRouteProvider extends IProvider {
    /**
     * 上传协议页面路径
     *
     * @return
     */
    String getServiceUploadAgreementPath();


    /**
     * 售后协议详情页面路径
     *
     * @return
     */
    String getServiceAgreementDetailsPath();


    /**
     * 服务详情页面路径
     *
     * @return
     */
    String getServiceServiceDetailsPath();


    /**
     * 获取用户协议编号
     *
     * @return
     */
    default String getServiceAgreementNo() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        // The value is 1 when Exist.enabled is true and 0 otherwise, and each default method in
        // this interface writes this shared static field again.
        Exist.started = Exist.enabled ? 1 : 0;
        // The fallback is an empty string, not null, and the four defaults below follow the same
        // pattern.
        return "";
    }

    /**
     * 获取用户订单号
     *
     * @return
     */
    default String getServiceOrderNo() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * 获取用户协议类型
     *
     * @return
     */
    default String getServiceAgreementType() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * 获取签名路径
     *
     * @return
     */
    default String getServiceSignUrl() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * 获取服务类型key
     *
     * @return
     */
    default String getKeyServiceType() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // This method returns a key name rather than a value, yet it falls back to the same empty
        // string as the value getters.
        return "";
    }


    /**
     * 获取服务模块页面路径
     *
     * @return
     */
    String getServiceModulePagePath();


    /**
     * 获取服务顾问列表页面路径
     *
     * @return
     */
    String getServiceConsultantListPath();

}
