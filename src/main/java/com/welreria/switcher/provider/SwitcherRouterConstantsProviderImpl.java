/*
 * Lets other modules look up the switcher module's routes and extra keys through a routed provider
 * instead of its constant classes. Every getter returns a constant from SwitcherRouterContants or
 * Constants. The extra keys come from one SwitcherExtra instance created along with the provider.
 */
package com.welreria.switcher.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.switchapp.SwitcherRouterConstantsProvider;
import com.welreria.switcher.constant.Constants;
import com.welreria.switcher.constant.SwitcherRouterContants;

/**
 * The switcher module's page paths and extra keys.
 */
@Route(path = SwitcherRouterContants.STAGE_PROVIDER_CONSTANT)
public class SwitcherRouterConstantsProviderImpl implements SwitcherRouterConstantsProvider {

    /**
     * getSwitcherExtra returns this same object on every call, and its getters also return
     * constants.
     */
    private final SwitcherExtra extra = new SwitcherExtra() {
        @Override
        public String getTabPath() {
            return Constants.TAB_PATH;
        }

        @Override
        public String getModeType() {
            // This is the key that RSwitcherStageActivity's @Autowired modeType reads, so a value
            // put under it reaches that field.
            return SwitcherRouterContants.KET_MODETYPE;
        }
    };

    /**
     * There is nothing to set up, since every answer is a constant.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getSwitcherModuleInitPath() {
        return SwitcherRouterContants.STAGE_PROVIDER_INIT;
    }

    @Override
    public String getSwitcherModuleScreenPath() {
        return SwitcherRouterContants.STAGE_ACTIVITY_SCREEN;
    }

    @Override
    public String getSwitcherModuleChangePath() {
        return SwitcherRouterContants.STAGE_ACTIVITY_CHANGE;
    }

    @Override
    public String getSwitcherModuleStagePath() {
        return SwitcherRouterContants.STAGE_ACTIVITY_STAGE;
    }

    @Override
    public SwitcherExtra getSwitcherExtra() {
        return extra;
    }
}
