/*
 * Gathers the login module's shared values: preference file names, storage and extra keys, page
 * names, brand and app type codes, and agreement page URLs. The URLs are built once, from
 * BaseUrlConfig hosts, when the class is first loaded.
 */
package com.welreria.login.constants;

import com.rm.lib.res.r.BaseUrlConfig;

public class Constants {
    /**
     * Evaluated once at class load. Brand BRAND_R selects the NR app type, and the brand code
     * must already be set by then.
     */
    public static final String R_APP_TYPE = Constants.BRAND_R.equals(BaseUrlConfig.getBrandCode()) ? "mp4NRapp" : "mp4Rapp";
    /**
     * These four URLs are not final and keep the host read at class load; a later change to
     * BaseUrlConfig hosts does not reach them unless they are reassigned.
     */
    public static String HTTP_PROTOCOL_POLICY = BaseUrlConfig.getVipRightsHost() + "/saic-mall/protocols/privacy.html";
    public static String HTTP_PROTOCOL_USER = BaseUrlConfig.getVipRightsHost() + "/saic-mall/protocols/register.html";
    public static String HTTP_PROTOCOL_POLICY_R = BaseUrlConfig.getSocialHost() + "/common/rh5/#/pages/privacyPolicy/index";
    public static String HTTP_PROTOCOL_USER_R = BaseUrlConfig.getSocialHost() + "/common/rh5/#/pages/userAggrement/index";
    public static final String DEFAULT_SP_NAME = "saic_sp_main";
    public static final String USER_SP_NAME = "USER_SP";
    public static final String WANG_YI_NO_SENSE_CAPTCHA_ID = "YOUR_CAPTCHA_ID";
    public static final String LOGIN_KEY_TOKEN = "token";
    public static final String LOGIN_KEY_PHONE = "phone";
    public static final String LOGIN_KEY_USERID = "userid";
    /**
     * EXTRA_PHONE, LOGIN_KEY_PHONE and PATH_ all hold the same key, "phone".
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_BRAND_CODE = "brandCode";
    public static final String EXTRA_MV_CODE = "mvCode";
    public static final String FROM_ACTIVITY = "from_activity";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FROM_FORGET_PASSWORD = "forget_password";
    public static final String ACTIVITY_MAIN_AGREEMENT = "/main/agreement";
    public static final String PAGE_ACCOUNT_SAFE_SETTING = "AccountSafeSettingActivity";
    public static final String PAGE_APP_SETTING = "AppSettingActivity";
    public static final String PAGE_FORGOT_PASSWORD = "ForgotPasswordActivity";
    public static final String PAGE_RESET_PASSWORD = "ResetPasswordActivity";
    public static final String PATH_ = "phone";
    /**
     * Compared with BaseUrlConfig.getBrandCode() to pick R_APP_TYPE; as a compile-time constant it
     * can be used in that initializer above its declaration.
     */
    public static final String BRAND_R = "4";
    public static final String ROEWE_APP_TYPE = "mp4roeweapp";
    public static final String OPERATION_TYPE = "2";

}
