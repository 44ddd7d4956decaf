/*
 * Opens the service module's pages. Plain pages go through RouterManager with a Bundle keyed by
 * the provider's KEY_ constants. The agreement details page asks the registered
 * CustomerServiceRouteProvider for its keys and path, so it lands in the browser page. The two
 * pages that answer with a result are built with ARouter and started for a result using the
 * request codes below.
 */
package com.welreria.service.util;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;

/**
 * Opens the service module's pages by their routes, with the extras they read.
 */
public final class ServiceARouteSkipUtils {

    /** The request code of the configuration change; its page answers 11113. */
    public static final int REQUEST_CHANGE_CONFIG = 11112;
    /** The request code of the not-passed materials; its page answers 11111. */
    public static final int REQUEST_NOT_PASS_MATERIAL = 11110;

    /**
     * There are no instances, and every member is static.
     */
    private ServiceARouteSkipUtils() {
    }

    public static void openServiceListPage() {
        RouterManager.getInstance().navigation(CustomerServiceRouteProviderImpl.SERVICE_LIST_PAGE_PATH);
    }

    public static void openAgreementListPage() {
        RouterManager.getInstance().navigation(CustomerServiceRouteProviderImpl.AGREEMENT_LIST_PAGE_PATH);
    }

    public static void openServiceDetailsPage(String orderNum, int contractStatus) {
        Bundle bundle = new Bundle();
        bundle.putString(CustomerServiceRouteProviderImpl.KEY_ORDER_NO, orderNum);
        // The page reads the contract status as a string, so the int is converted here; for
        // example, 0 becomes "0", the state where the agreement is not yet uploaded.
        bundle.putString(CustomerServiceRouteProviderImpl.KEY_SERVICE_TYPE, String.valueOf(contractStatus));
        RouterManager.getInstance().navigation(CustomerServiceRouteProviderImpl.SERVICE_DETAILS_PAGE_PATH, bundle);
    }

    public static void openServiceConsultantListPage(String orderNum) {
        Bundle bundle = new Bundle();
        bundle.putString(CustomerServiceRouteProviderImpl.KEY_ORDER_NO, orderNum);
        RouterManager.getInstance().navigation(CustomerServiceRouteProviderImpl.CONSULTANT_LIST_PAGE_PATH, bundle);
    }

    /**
     * All three values are passed through unchanged as strings, each under its provider key.
     */
    public static void openUplaodAgreementPage(String orderNum, String agreementNum, String agreementType) {
        Bundle bundle = new Bundle();
        bundle.putString(CustomerServiceRouteProviderImpl.KEY_ORDER_NO, orderNum);
        bundle.putString(CustomerServiceRouteProviderImpl.KEY_AGREEMENT_NO, agreementNum);
        bundle.putString(CustomerServiceRouteProviderImpl.KEY_AGREEMENT_TYPE, agreementType);
        RouterManager.getInstance().navigation(CustomerServiceRouteProviderImpl.UPLOAD_AGREEMENT_PAGE_PATH, bundle);
    }

    /**
     * The agreement's e-sign page at the URL.
     */
    public static void openAgreementDetailsPage(String orderNum, String agreementNum, String url) {
        // Keys and path come from the provider rather than from the constants. They follow the
        // browser module when it is present and fall back to the fixed browser path and sign-URL
        // key otherwise. getService must return a provider here, because it is dereferenced
        // directly.
        CustomerServiceRouteProvider provider = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
        Bundle bundle = new Bundle();
        bundle.putString(provider.getServiceOrderNo(), orderNum);
        bundle.putString(provider.getServiceAgreementNo(), agreementNum);
        bundle.putString(provider.getServiceSignUrl(), url);
        RouterManager.getInstance().navigation(provider.getServiceAgreementDetailsPath(), bundle);
    }

    /**
     * The page is started for a result from the given activity, so that activity's
     * onActivityResult receives REQUEST_CHANGE_CONFIG. The material code goes under
     * KEY_MATERIALS_NUMBER.
     */
    public static void openChangerConfigPage(Activity activity, String orderNum, String materialCode) {
        ARouter.getInstance().build(CustomerServiceRouteProviderImpl.UPDATE_CONFIGURE_PAGE_PATH)
                .withString(CustomerServiceRouteProviderImpl.KEY_ORDER_NO, orderNum)
                .withString(CustomerServiceRouteProviderImpl.KEY_MATERIALS_NUMBER, materialCode)
                .navigation(activity, REQUEST_CHANGE_CONFIG);
    }

    /**
     * This follows the same pattern as the configuration page. The purchase materials travel as a
     * JSON string under KEY_DATA_STRING, and the answer returns to the activity under
     * REQUEST_NOT_PASS_MATERIAL.
     */
    public static void openNotPassMaterialPage(Activity activity, String orderNo, String purchaseJson) {
        ARouter.getInstance().build(CustomerServiceRouteProviderImpl.NOT_PASS_MATERIAL_PAGE_PATH)
                .withString(CustomerServiceRouteProviderImpl.KEY_ORDER_NO, orderNo)
                .withString(CustomerServiceRouteProviderImpl.KEY_DATA_STRING, purchaseJson)
                .navigation(activity, REQUEST_NOT_PASS_MATERIAL);
    }
}
