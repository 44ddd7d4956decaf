/*
 * Declares an ARouter provider contract whose implementer returns the route strings for the
 * message center pages and for the system, activity and order message pages.
 */
package com.rm.lib.res.r.route.messagecenter;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MessageCenterRouteProvider extends IProvider {

    /**
     * 获取消息模块页面路径
     *
     * @return
     */
    String getRMessageCenterPagePath();

    /**
     * 跳转rw消息中心页面路径
     *
     * @return
     */
    String getRWMessageCenterPagePath();

    /**
     * 跳转rw系统消息模块
     *
     * @return
     */
    String getRWSystemMessagePath();

    /**
     * 跳转rw活动消息模块
     *
     * @return
     */
    String getRWActivityMessagePath();

    /**
     * 跳转rw订单消息模块
     *
     * @return
     */
    String getRWOrderMessagePath();
}
