/*
 * Declares an ARouter provider contract for looking up the switcher module's init, screen, change
 * and stage route paths, plus a SwitcherExtra that carries a tab path and a mode type.
 */
package com.rm.lib.res.r.route.switchapp;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface SwitcherRouterConstantsProvider extends IProvider {

    String getSwitcherModuleInitPath();

    String getSwitcherModuleScreenPath();

    String getSwitcherModuleChangePath();

    String getSwitcherModuleStagePath();

    SwitcherExtra getSwitcherExtra();

    interface SwitcherExtra {
        /**
         * Only getTabPath has a default body, so an implementation must supply getModeType.
         */
        default String getTabPath() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return  "";
        }
        String getModeType();
    }
}
