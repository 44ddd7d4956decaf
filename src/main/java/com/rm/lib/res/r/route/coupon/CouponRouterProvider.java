/*
 * Declares an ARouter provider contract whose implementer returns the route strings for the coupon
 * list, the coupon center, order details, refund details and the refund application page.
 */
package com.rm.lib.res.r.route.coupon;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CouponRouterProvider extends IProvider {
    /**
     * 获取用户优惠券列表页路径
     *
     * @return
     */
    String getCouponListPagePath();


    /**
     * 获取优惠券中心标路由
     *
     * @return
     */
    String getCouponCenterPagePath();

    /**
     * 获取优惠券订单详情页面路径
     *
     * @return
     */
    String getCouponOrderDetailPagePath();

    /**
     * 获取优惠券售后详情页面路径
     *
     * @return
     */
    String getCouponOrderRefundDetailPagePath();


    /**
     * 获取优惠券售后申请页面路径
     *
     * @return
     */
    String getCouponRefundApplyPagePath();
}
