/*
 * Declares an ARouter provider contract whose implementer returns the single route string for the
 * follow module page.
 */
package com.rm.lib.res.r.route.follow;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FollowRouteProvider extends IProvider {
    /**
     * 获取关注模块页面路径
     *
     * @return
     */
    String getFollowModulePagePath();
}
