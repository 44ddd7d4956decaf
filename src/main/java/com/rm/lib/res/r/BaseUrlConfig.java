package com.rm.lib.res.r;

/**
 * The backend's hosts and the brand. All hosts come from one setting, the system property
 * "rm.base.host", which points the app at the backend on this machine.
 */
public final class BaseUrlConfig {

    public static final String HOST_SETTING = "rm.base.host";

    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    private BaseUrlConfig() {
    }

    public static String getRFriendBaseHost() {
        return System.getProperty(HOST_SETTING, DEFAULT_HOST);
    }

    public static String getVipRightsHost() {
        return getRFriendBaseHost();
    }

    public static String getSocialHost() {
        return getRFriendBaseHost();
    }

    /**
     * The R brand.
     */
    public static String getBrandCode() {
        return Constants.GlobalConfig.BrandCode.TYPE_R;
    }

    /**
     * The request-signing key is handed out by the hardening runtime, which is not here.
     */
    public static String getSignPrivateKey() {
        return "";
    }
}
