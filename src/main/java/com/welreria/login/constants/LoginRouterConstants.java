/*
 * Holds router paths in the /RLogin group for the login module's provider services and activities,
 * plus the keys for brand code, MV code and an intercepted path that travel with them.
 */
package com.welreria.login.constants;

public interface LoginRouterConstants {
    String LOGIN_PROVIDER_CONSTANT = "/RLogin/loginConstants";// 服务接口

    String BRANDCODE = "brandCode";
    String MV_CODE = "mvCode";
    String LOGIN_PROVIDER_QUICK_LOGIN = "/RLogin/loginService";// 快捷登录注册服务接口
    String LOGIN_ACTIVITY_QUICK_LOGIN = "/RLogin/quickLogin";// 快捷登录
    String LOGIN_ACTIVITY_INSERT_USER = "/RLogin/insertUser";
    String LOGIN_ACTIVITY_FORGET_PASSWORD = "/RLogin/forgetPassword";// 找回密码
    String LOGIN_ACTIVITY_RETRIEVE_PASSWORD = "/RLogin/retrievePassword";// 找回密码
    String LOGIN_ACTIVITY_RESET_PASSWORD = "/RLogin/resetPassword";// 重置密码
    String INTERCEPTED_PATH = "intercepted_path";
}
