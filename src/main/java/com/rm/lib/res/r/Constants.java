/*
 * Nested constant interfaces holding brand codes, the user-info preferences file name and its
 * entry keys, and a group of secret and business keys.
 */
package com.rm.lib.res.r;

/**
 * @description 静态常量定义
 */
public interface Constants {


    /**
     * 全局配置
     */
    interface GlobalConfig {
        /**
         * brand相关常量
         */
        interface BrandCode {
            String BRAND_KEY = "brandCode";
            /**
             * Brand codes are numeric strings, not ints, so compare them with equals, for example
             * "2".equals(code).
             */
            String TYPE_MG = "2";
            String TYPE_RW = "1";
            String TYPE_R = "4";
        }

        /**
         * 常用键值对
         */
        interface Key {
            /**
             * 用户信息共享本地key
             */
            String MINE_USER_NICKNAME_KEY = "nickname";
            String MINE_USER_PHONE_NUMBER_KEY = "mobile";
            String MINE_USER_PHOTOURL_KEY = "photoUrl";
            String MINE_IS_MARVELX_OWNER_KEY = "USER_IS_MARVELX_OWNER";
            String MINE_IS_SUPERMEMBER_KEY = "USER_IS_SUPER_MEMBER";
            /**
             * 用户信息共享本地sp文件
             */
            String SP_NAME = "USER_PRE";
            /**
             * These values name stored preference entries. Changing any of them means data saved
             * under the old name is no longer read.
             */
            String KEY_USER_ID = "USER_ID";

            String KEY_USER_TOKEN = "token";

        }

        interface SecretKey {
            /**
             * The three watch-man keys are hyphenated, while the business module names below are
             * camel case. Keep each value exactly as it is written.
             */
            String KEY_WATCH_MAN_MOBILE = "watch-man-mobile";
            String KEY_WATCH_MAN_ID = "watch-man-id";
            String KEY_WATCH_MAN_TOKEN = "watch-man-token";

            //业务属性key
            String WATCH_MAN_BUSINESS_MODULE_REGISTER = "watchManRegisterApi";
            String WATCH_MAN_BUSINESS_MODULE_LOGIN = "watchManLoginApi";
            String WATCH_MAN_BUSINESS_MODULE_SOCIAL = "watchManSocialApi";

        }
    }
}
