/*
 * Tells other modules, through an ARouter provider lookup, which route paths and extra keys belong
 * to the login module. Every value is a LoginRouterConstants constant, so nothing changes at
 * runtime, and init has nothing to set up. The init path points at the login service's provider
 * route, while the login path points at the quick login activity.
 */
package com.welreria.login.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.login.LoginRouteProvider;
import com.welreria.login.constants.LoginRouterConstants;

/**
 * The login module's page paths and extra keys.
 */
@Route(path = LoginRouterConstants.LOGIN_PROVIDER_CONSTANT)
public class LoginRouteProviderImpl implements LoginRouteProvider {

    /**
     * One shared instance, so every getLoginExtra call returns the same object with the same two
     * keys.
     */
    private final LoginExtra extra = new LoginExtra() {
        @Override
        public String getKeyInterceptedPath() {
            return LoginRouterConstants.INTERCEPTED_PATH;
        }

        @Override
        public String getKeyBrandcode() {
            return LoginRouterConstants.BRANDCODE;
        }
    };

    @Override
    public void init(Context context) {
    }

    @Override
    public String getLoginModuleInitPaht() {
        // This is the @Route path of LoginServiceImpl, a provider, and not a page.
        return LoginRouterConstants.LOGIN_PROVIDER_QUICK_LOGIN;
    }

    @Override
    public String getLoginModuleLoginPath() {
        // The quick login page serves as the login page for any module that asks.
        return LoginRouterConstants.LOGIN_ACTIVITY_QUICK_LOGIN;
    }

    @Override
    public String getLoginModuleForgetPasswordPath() {
        return LoginRouterConstants.LOGIN_ACTIVITY_FORGET_PASSWORD;
    }

    @Override
    public String getLoginModuleResetPasswordPath() {
        return LoginRouterConstants.LOGIN_ACTIVITY_RESET_PASSWORD;
    }

    @Override
    public String getLoginModuleRetrievePasswordPath() {
        return LoginRouterConstants.LOGIN_ACTIVITY_RETRIEVE_PASSWORD;
    }

    @Override
    public LoginExtra getLoginExtra() {
        return extra;
    }
}
