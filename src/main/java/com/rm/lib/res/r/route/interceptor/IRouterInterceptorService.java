/*
 * Declares an ARouter provider contract for route interception. It lets a redirect path be
 * registered and gives the key names, plus their fixed values, used to mark a route as needing
 * login.
 */
package com.rm.lib.res.r.route.interceptor;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

public interface IRouterInterceptorService extends IProvider {

    /**
     * 注册跳转路由
     *
     * @param redirectPath
     */
    default void registerRedirectPathService(String redirectPath) {
        // The default body calls Exist.started() and ignores redirectPath, so only an overriding
        // implementation can record the path.
        Exist.started();
    }


    /**
     * 获取拦截器传递参数
     *
     * @return
     */
    RouterExtras getRouterExtras();

    interface RouterExtras {

        /**
         * 是否需要登录
         *
         * @return
         */
        String getNeedLoginKey();

        /**
         * 业务code
         *
         * @return
         */
        String getLoginContinueBusinessKey();
    }

    interface RouterExtraValues {
        /**
         * Both constants are the string "1".
         */
        String NEED_LOGIN_KEY_VALUE = "1";
        String NEED_LOGIN_CONTINUE_KEY_VALUE = "1";
    }

}
