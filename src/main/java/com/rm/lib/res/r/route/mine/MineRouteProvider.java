/*
 * Declares an ARouter provider contract with one page route string and a MineExtra.
 */
package com.rm.lib.res.r.route.mine;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MineRouteProvider extends IProvider {
    /**
     * 获取我的模块页面路径
     *
     * @return
     */
    String getMineModulePagePath();


    MineExtra getMineExtra();

    /**
     * MineExtra declares no members.
     */
    interface MineExtra {

    }
}
