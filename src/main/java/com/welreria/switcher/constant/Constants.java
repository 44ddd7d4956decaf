/*
 * Shared keys for preferences, mode, brand and tab routing, plus tab route paths aligned with the
 * iOS side.
 */
package com.welreria.switcher.constant;

public interface Constants {

    String SP_NAME = "saic_sp_main";
    String USER_SP_NAME = "USER_SP";
    /**
     * This key has the same text as SwitcherRouterContants.KET_MODETYPE, so both names address one
     * value.
     */
    String KEY_MODE_TYPE = "modeType";
    String KEY_BRAND = "BRAND";
    String SUBINDEX = "subIndex";
    String TAB_PATH = "tabPath";
    String INTERCEPTED_PATH = "intercepted_path";
    String R_MODE_TYPE = "r";
    /**
     * Brand codes are compared as strings, so "1" and "4" must match the stored text exactly.
     */
    String BRANDCODE_ROEWE = "1";
    String BRANDCODE_R = "4";

    /**
     * IOS安卓路由表对齐
     */
    interface RouterPathIOSMap {
        String HOME_TAB_PATH = "/Home/showNavHomePage/RF";
        String MESSAGE_TAB_PATH = "/Message/showNavMessagePage/RF";
        String SERVICE_TAB_PATH = "/Service/showNavServicePage/RF";
        String MINE_TAB_PATH = "/Mine/showNavMinePage/RF";
    }
}
