package com.welreria.service.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.browser.BrowserRouteProvider;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;

/**
 * The service module's page paths and the extra keys its pages read. An agreement's details are
 * its e-sign page, shown in the browser page with its URL under the browser's address key.
 */
@Route(path = CustomerServiceRouteProviderImpl.PROVIDER_PATH)
public class CustomerServiceRouteProviderImpl implements CustomerServiceRouteProvider {

    static final String PROVIDER_PATH = "/ServiceModule/serviceRouteProvider";
    public static final String SERVICE_PAGE_PATH = "/ServiceModule/showServicePage";
    public static final String SERVICE_LIST_PAGE_PATH = "/ServiceModule/ServiceListPage";
    public static final String SERVICE_DETAILS_PAGE_PATH = "/ServiceModule/ServiceDetailsPage";
    public static final String CONSULTANT_LIST_PAGE_PATH = "/ServiceModule/ServiceConsultantListPage";
    public static final String AGREEMENT_LIST_PAGE_PATH = "/ServiceModule/ServiceAgreementListPage";
    public static final String UPLOAD_AGREEMENT_PAGE_PATH = "/ServiceModule/ServiceUploadAgreementPage";
    public static final String UPDATE_CONFIGURE_PAGE_PATH = "/ServiceModule/ServiceUpdateConfigurePage";
    public static final String NOT_PASS_MATERIAL_PAGE_PATH = "/ServiceModule/ServiceNotPassMaterialPage";
    public static final String MATERIAL_LIST_PAGE_PATH = "/ServiceModule/ServiceMaterialListPage";
    /** The browser page, asked for by its path while its module has no provider. */
    static final String BROWSER_PAGE_PATH = "/RWebView/showWebViewPage";

    /** The order number, read by every page of an order. */
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_AGREEMENT_NO = "agreementNo";
    /** The kind of agreement sent to the upload page ("2": the signed agreement). */
    public static final String KEY_AGREEMENT_TYPE = "agreementType";
    /** The order's contract status, "0" while its agreement is not uploaded. */
    public static final String KEY_SERVICE_TYPE = "serviceType";
    /** The order's material code, as ServiceUpdateConfigureActivity names its field. */
    public static final String KEY_MATERIALS_NUMBER = "mterialsNumber";
    /** The purchase materials as JSON, for the not-passed materials page. */
    public static final String KEY_DATA_STRING = "dataString";
    static final String KEY_SIGN_URL = "signUrl";

    @Override
    public void init(Context context) {
    }

    private static BrowserRouteProvider browser() {
        return RouterManager.getInstance().getService(BrowserRouteProvider.class);
    }

    @Override
    public String getServiceUploadAgreementPath() {
        return UPLOAD_AGREEMENT_PAGE_PATH;
    }

    @Override
    public String getServiceAgreementDetailsPath() {
        BrowserRouteProvider browser = browser();
        return browser != null ? browser.getBrowserPagePath() : BROWSER_PAGE_PATH;
    }

    @Override
    public String getServiceServiceDetailsPath() {
        return SERVICE_DETAILS_PAGE_PATH;
    }

    @Override
    public String getServiceAgreementNo() {
        return KEY_AGREEMENT_NO;
    }

    @Override
    public String getServiceOrderNo() {
        return KEY_ORDER_NO;
    }

    @Override
    public String getServiceAgreementType() {
        return KEY_AGREEMENT_TYPE;
    }

    /**
     * The browser page's address key.
     */
    @Override
    public String getServiceSignUrl() {
        BrowserRouteProvider browser = browser();
        return browser != null ? browser.getBrowserExtra().keyDSUrl() : KEY_SIGN_URL;
    }

    @Override
    public String getKeyServiceType() {
        return KEY_SERVICE_TYPE;
    }

    @Override
    public String getServiceModulePagePath() {
        return SERVICE_PAGE_PATH;
    }

    @Override
    public String getServiceConsultantListPath() {
        return CONSULTANT_LIST_PAGE_PATH;
    }
}
