/*
 * Declares an ARouter provider contract for IM routes. The counselor init and change-bind getters
 * are abstract, while the hx init getter has a default body. RMIMCounselor gives the key names for
 * dealer and sales-advisor arguments.
 */
package com.rm.lib.res.r.route.im;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface RMIMRouterProvider extends IProvider {


    /**
     * 获取IM模块CounselorInitPath路由地址
     *
     * @return
     */
    String getRMIMCounselorInitPath();


    /**
     * 获取IM模块hxInitPath路由地址
     *
     * @return
     */
    default String getRMIMHxInitPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Because this getter has a body, implementers may leave it out, and it then yields an
        // empty string.
        return "";
    }


    /**
     * 获取IM模块ChangeBind路由地址
     *
     * @return
     */
    String getRMIMChangeBindPath();

    RMIMCounselor getRMIMCounselor();

    interface RMIMCounselor {
        String getKeyDealerCode();

        String getKeySaImg();

        String getKeySaId();

        String getKeySaMobile();

        String getKeySaleName();
    }
}
