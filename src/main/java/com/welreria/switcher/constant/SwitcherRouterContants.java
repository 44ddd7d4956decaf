/*
 * Route paths for the mode switching module: its service, constants and WebView providers, and its
 * stage, screen and change pages.
 */
package com.welreria.switcher.constant;

public interface SwitcherRouterContants {

    /**
     * 模式切换业务模块Host校验
     */
    String STAGE_PROVIDER_INIT = "/RStage/switcherService";

    /**
     * 模式切换业务模块常量
     */
    String STAGE_PROVIDER_CONSTANT = "/RStageModule/stageConstants";

    /**
     * 模式切换业务模块服务方法
     */
    String STAGE_PROVIDER_PATH = "/RStageModule/stageServicePage";

    /**
     * 模式切换业务模块WebView跳转
     */
    String STAGE_WEB_PROVIDER_PATH = "/RStageModule/webViewProcessProviderImpl";

    /**
     * 功能入口配置
     */
    /**
     * 模式切换
     */
    String STAGE_ACTIVITY_STAGE = "/RStage/showSwitchStagePage";
    // modetype
    String KET_MODETYPE = "modeType";

    /**
     * 屏幕切换
     */
    String STAGE_ACTIVITY_SCREEN = "/RStage/switchScreenPage";

    /**
     * 模式切换页（android才有）
     */
    String STAGE_ACTIVITY_CHANGE = "/RStage/switcherChangePage";
}
