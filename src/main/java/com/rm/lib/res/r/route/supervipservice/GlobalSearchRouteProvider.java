/*
 * ARouter provider contract that gives the global search route path and the hot search keyword.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GlobalSearchRouteProvider extends IProvider {

    /**
     * 全局搜索地址
     * @return
     */
    String getGlobalSearchPath();
    //获取热搜索关键字
    String getHotSearchKeyword();
}
