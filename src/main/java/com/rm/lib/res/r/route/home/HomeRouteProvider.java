/*
 * Declares an ARouter provider contract for the home module: it gives two page route strings and a
 * HomeExtra, which holds the key for passing feed details.
 */
package com.rm.lib.res.r.route.home;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeRouteProvider extends IProvider {

    /**
     * 获取首页路由
     */
    String getHomeModulePagePath();


    /**
     * 获取车主详情页
     */
    String getHomeModuleCustomerDetailsPagePath();


    /**
     * 获取首页扩展
     */
    HomeExtra getHomeExtra();

    interface HomeExtra {
        String getKeyFeedDetailsInfo();
    }
}
