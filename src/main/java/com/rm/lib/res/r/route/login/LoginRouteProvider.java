/*
 * Declares an ARouter provider contract for the login module. The init and login page route
 * strings are abstract. The three password page getters have default bodies that return a fixed
 * path unless overridden. LoginExtra gives the key names for the intercepted path and the brand
 * code.
 */
package com.rm.lib.res.r.route.login;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface LoginRouteProvider extends IProvider {


    /**
     * 获取登录模块页面初始化路径
     *
     * @return
     */
    String getLoginModuleInitPaht();


    /**
     * 获取登录模块登录页面路径
     *
     * @return
     */
    String getLoginModuleLoginPath();


    /**
     * 获取登录模块登忘记密码页面路径
     *
     * @return
     */
    default String getLoginModuleForgetPasswordPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // If an implementer overrides none of the three password getters, all three return this
        // same string, so callers cannot tell those pages apart by their result.
        return "/todo/todo";
    }


    /**
     * 获取登录模块重置密码页面路径
     *
     * @return
     */
    default String getLoginModuleResetPasswordPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "/todo/todo";
    }

    /**
     * 获取登录模块找回密码页面路径
     *
     * @return
     */
    default String getLoginModuleRetrievePasswordPath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "/todo/todo";
    }

    /**
     * 获取登录模块扩展参数
     *
     * @return
     */
    LoginExtra getLoginExtra();

    /**
     * These key names are read through getLoginExtra; the intercepted-path key carries the route
     * that was blocked, which can then be restored after login.
     */
    interface LoginExtra {

        /**
         * 获取拦截时的页面路径
         *
         * @return
         */
        String getKeyInterceptedPath();

        /**
         * 获取brandcode
         *
         * @return
         */
        String getKeyBrandcode();
    }
}
