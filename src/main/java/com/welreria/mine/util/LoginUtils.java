package com.welreria.mine.util;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;
import com.rm.lib.res.r.route.login.LoginRouteProvider;

/**
 * Leaving the signed-in part of the app.
 */
public class LoginUtils {

    /**
     * Forgets the saved login and opens the login page in place of every open page.
     */
    public static void gotoLogin() {
        ILoginService loginService = RouterManager.getInstance().getService(ILoginService.class);
        if (loginService != null) {
            loginService.clearLogin();
        }
        LoginRouteProvider provider = RouterManager.getInstance().getService(LoginRouteProvider.class);
        if (provider != null) {
            ARouter.getInstance()
                    .build(provider.getLoginModuleLoginPath())
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        }
    }
}
