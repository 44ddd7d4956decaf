package com.rm.lib.res.r.route.order;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Gives paths for order init, invoice list, PDF preview, resend email and unified orders, plus the
 * extra keys those pages read.
 */
public interface IOrderServiceRouteProvider extends IProvider {

    /**
     * 获取初始化扩展页面
     *
     * @return
     */
    String getOrderInitRouterPath();

    /**
     * 获取发票清单
     *
     * @return
     */
    String getInvoiceListPath();

    /**
     * 获取pdf预览gui路径
     *
     * @return
     */
    String getPdfPreviewPath();

    /**
     * 获取补发邮件路径
     *
     * @return
     */
    String getSendEmailPath();

    /**
     * 获取我的联合订单路径
     *
     * @return
     */
    String getMyUnifiedOrderPath();

    /**
     * 获取扩展数据
     *
     * @return
     */
    OrderExtra getOrderExtra();

    /**
     * 服务扩展路由
     */
    interface OrderExtra {

        /**
         * order id
         *
         * @return
         */
        String getKeyOrderId();

        /**
         * orderTypeIndex
         *
         * @return
         */
        String getKeyOrderTypeIndex();

        /**
         * 业务code
         *
         * @return
         */
        String getKeyOrderBusinessCode();
    }

}
