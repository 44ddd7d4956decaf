/*
 * Declares an ARouter provider contract with one online-service route string.
 */
package com.rm.lib.res.r.route.onlineservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OnlineServiceRouterProvider extends IProvider {
    String getOnlineServiceRouterPath();
}
