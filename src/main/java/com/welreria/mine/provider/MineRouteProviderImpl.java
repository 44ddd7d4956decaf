/*
 * Gives other modules, through an ARouter provider lookup, the Mine page's route path. init has
 * nothing to set up, and the MineExtra it returns is a single anonymous instance that overrides
 * nothing.
 */
package com.welreria.mine.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.mine.MineRouteProvider;

/**
 * The mine module's page paths.
 */
@Route(path = MineRouteProviderImpl.PROVIDER_PATH)
public class MineRouteProviderImpl implements MineRouteProvider {

    static final String PROVIDER_PATH = "/MineModule/mineRouteProvider";
    public static final String MINE_PAGE_PATH = "/MineModule/showMinePage";

    private final MineExtra extra = new MineExtra() {
    };

    @Override
    public void init(Context context) {
    }

    @Override
    public String getMineModulePagePath() {
        return MINE_PAGE_PATH;
    }

    @Override
    public MineExtra getMineExtra() {
        return extra;
    }
}
