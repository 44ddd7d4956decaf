/*
 * Holds the server paths for the profile feature and builds the two legal-document page addresses
 * by appending fixed paths to a base host.
 */
package com.welreria.mine.config;

import com.rm.lib.res.r.BaseUrlConfig;

public class MineUrlConfig {

    public MineUrlConfig() {

    }

    /**
     * Read once when the class is initialized, so both getters below use that same host for the
     * life of the process.
     */
    public static final String BASE_URL = BaseUrlConfig.getRFriendBaseHost();

    public static final String API_GET_USER_INFO = "/rfriend/app/user/info";

    public static final String API_MODIFY_USER_INFO = "/rfriend/app/user/update";

    public static final String API_UPLOAD_FILE = "/rfriend/common/oss/file";

    public static final String API_LOGOUT = "/rfriend/app/logout";

    public static final String getUserAgreementUrl() {
        return BASE_URL + "/rfriend/rFriendUserAggrement.html?saicid=100340";
    }

    public static final String getPrivacyPolicyUrl() {
        return BASE_URL + "/rfriend/rFriendPrivacyPolicy.html?saicid=100340";
    }
}
