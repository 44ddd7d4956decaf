package com.welreria.mine.provider;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.provider.IMineService;
import com.welreria.mine.mvp.view.fragment.MineFragment;

/**
 * The Mine tab's page for the placeholder tab.
 */
@Route(path = "/MineModule/mineService")
public class MineServiceImpl implements IMineService {

    @Override
    public void init(Context context) {
    }

    /**
     * This app has only the R brand's Mine page.
     */
    @Override
    public Fragment getSMineFragment() {
        return null;
    }

    @Override
    public Fragment getRMineFragment() {
        return new MineFragment();
    }
}
