/*
 * Checks for app updates from a Context. Its setters supply a listener for showing another dialog
 * on forced update and the router path that UpConfig jumps to.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.res.r.interfaces.OnNeedShowAppUpdateListener;

public interface UpgradeProvider extends IProvider {


    void checkAppUpdate(Context context);

    /**
     * 设置强制更新是跳转的另外一个dialog
     */
    void setOnShowOtherDialogListener(OnNeedShowAppUpdateListener onShowOtherDialogListener);

    /**
     * 设置强制更新UpConfig 跳转的路由地址
     */
    void setUpConfigRouterPath(String routerPath);


}
