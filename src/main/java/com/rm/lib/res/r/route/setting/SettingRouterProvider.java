/*
 * ARouter provider contract with a single getter for the app settings page route path.
 */
package com.rm.lib.res.r.route.setting;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SettingRouterProvider extends IProvider {

    /**
     * App设置界面的接口
     * @return
     */
    String getAppSettingPagePath();
}
