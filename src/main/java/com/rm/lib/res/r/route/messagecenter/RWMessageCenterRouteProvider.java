package com.rm.lib.res.r.route.messagecenter;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RWMessageCenterRouteProvider extends IProvider {
    /**
     * 获取消息中心接口扩展参数key
     *
     * @return RouterExtra
     */
    RouterExtra getRouterExtra();

    /**
     * 获取rw消息中心页面路由
     *
     * @return MessageCenterPagePath
     */
    String getMessageCenterPagePath();

    /**
     * 获取rw web页路由
     *
     * @return String
     */
    String getRWWebViewRoutePath();

    /**
     * 优惠券列表
     *
     * @return String
     */
    String getMyCouponRoutePath();

    /**
     * 获取联合订单地址
     *
     * @return String
     */
    String getUnionOrderRoutePath();

    /**
     * 获取论坛详情地址
     *
     * @return String
     */
    String getForumDetailRoutePath();

    /**
     * 获取活动详情地址
     *
     * @return String
     */
    String getActivityDetailRoutePath();

    /**
     * 获取会员权益地址
     *
     * @return String
     */
    String getVipInterestsRoutePath();

    /**
     * These are the keys for the extras the RW pages read: uid, id, url, head, mall type, order
     * type and activity id.
     */
    interface RouterExtra {
        /**
         * 获取用户id key
         */
        String getUidKey();

        /**
         * 获取拓展参数id key
         */
        String getIdKey();

        /**
         * 获取拓展参数url key
         */
        String getUrlKey();

        /**
         * 获取文件对象key
         */
        String getHeadKey();

        /**
         * 获取商城类型
         */
        String getMallTypeKey();

        /**
         * 获取订单类型
         */
        String getOrderTypeKey();

        /**
         * 活动Id key
         *
         * @return string key
         */
        String getAidKey();
    }

    /**
     * These are fixed business type codes, for example forum "1007" and activity "1003". They are
     * strings, so compare them with equals rather than parsing them.
     */
    interface RouterExtraValue {
        /**
         * 论坛业务消息类型
         */
        String SOCIAL_FORUM_BUSINESS_TYPE = "1007";

        /**
         * 活动业务消息类型
         */
        String SOCIAL_ACTIVITY_BUSINESS_TYPE = "1003";

        /**
         * 订单类型
         */
        String ORDER_TYPE = "1";
    }
}
