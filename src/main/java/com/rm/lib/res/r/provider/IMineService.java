/*
 * ARouter provider that returns two support Fragments, one from getSMineFragment and one from
 * getRMineFragment.
 */
package com.rm.lib.res.r.provider;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMineService extends IProvider {
    Fragment getSMineFragment();

    Fragment getRMineFragment();
}
