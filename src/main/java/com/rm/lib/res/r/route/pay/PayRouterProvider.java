/*
 * Declares an ARouter provider contract whose implementer returns the pay module's init route
 * string.
 */
package com.rm.lib.res.r.route.pay;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PayRouterProvider extends IProvider {
    /**
     * 获取支付模块初始化路径
     *
     * @return
     */
    String getPayInitRouterPath();
}
