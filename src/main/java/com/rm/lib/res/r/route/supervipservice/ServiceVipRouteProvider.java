/*
 * ARouter provider contract that hands out super VIP service route paths: home fragment,
 * privilege, switch, init, common poster and road rescue. All six getters are abstract.
 */
package com.rm.lib.res.r.route.supervipservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceVipRouteProvider extends IProvider {

    /**
     * SUVIP首页Fragment的地址
     * @return
     */
    String getSuperVipServiceFragment();

    String getSuperVipServicePrivilege();

    /**
     *  开关权益中心地址
     * @return
     */
    String getSuperVipServiceSwitchPath();

    /**
     *  超级汽车管家初始化界面
     * @return
     */
    String getSuperVipServiceInitPath();

    String getSuperVipServiceCommonPosterPath();

    String getSuperVipServiceRoadRescuePath();
}
