/*
 * Shared constants for the browser module: route path strings, an integer request code, an event
 * id, keys for sub-route parameters and six-digit codes kept as strings.
 */
package com.rm.module.browser;

public interface AppBrowserConstants {
    String PROVIDER_WEBVIEW_EVENT_MANAGER = "/RWebView/webviewEventManagerProviderImpl";

    /**
     * The only int member; every other constant is a String, including the numeric codes below.
     */
    int QR_WEB_SCAN = 7;

    String JUMP_SYS_BROWSER_RW = "/WebView/jumpToBrowser/RW";

    String JUMP_SYS_BROWSER = "/WebView/jumpToBrowser/R";

    String STORE_DETAIL = "RWStoreDetail";

    //webview路由界面调用H5 umen 事件id
    String GO_INS_EXPLAIN = "goInsExplain";


    //子路由
    String SERVICE_URLTITLE = "urlTitle";
    String SERVICE_URLHREF = "urlHref";
    String SERVICE_ORDER_NO = "orderNo";
    String SERVICE_INSURANCE_CODE = "InsuranceCode";
    String SERVICE_MARVEL = "MARVEL";

    //地址
    //车购预定详情
    public static final String VEHICLE_MALL_CODE = "300300";
    //车购小订
    public static final String VEHICLE_MALL_SMALL_ORDER_CODE = "300200";
    //交车服务
    public static final String TRANSMISSION_ORDER_CODE = "301900";


    //子路由
    String SERVICE_DOT_LISTT_CAR_TYPE = "car_type";

    String SERVICE_UOID_CODE = "supUoId";
}
