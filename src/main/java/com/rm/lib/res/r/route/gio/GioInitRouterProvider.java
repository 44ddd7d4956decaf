/*
 * Declares an ARouter provider contract whose implementer returns the single route string for gio
 * initialization.
 */
package com.rm.lib.res.r.route.gio;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GioInitRouterProvider extends IProvider {

    /**
     * 获取gio初始化路径
     *
     * @return
     */
    String getGioInitProviderPath();

}
