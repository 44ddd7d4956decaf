/*
 * Registers under PROVIDER_PATH as the home module's route provider. It gives other modules the
 * home page path, the customer details path and the extra key the details page reads its JSON
 * under. It holds no state and needs no setup in init.
 */
package com.welreria.home.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.home.HomeRouteProvider;

/**
 * The home module's page paths and extra keys.
 */
@Route(path = HomeRouteProviderImpl.PROVIDER_PATH)
public class HomeRouteProviderImpl implements HomeRouteProvider {

    static final String PROVIDER_PATH = "/HomeModule/homeRouteProvider";
    public static final String HOME_PAGE_PATH = "/HomeModule/showHomePage";
    public static final String CUSTOMER_DETAILS_PAGE_PATH = "/HomeModule/showCustomerDetailsPage";
    /**
     * HomeCustomerDetailsActivity reads the feed row's JSON under this key.
     */
    public static final String KEY_FEED_DETAILS_INFO = "feedDetailsInfo";

    /**
     * The extra's single method returns the key, so callers outside the module use the same one.
     */
    private final HomeExtra extra = () -> KEY_FEED_DETAILS_INFO;

    @Override
    public void init(Context context) {
    }

    @Override
    public String getHomeModulePagePath() {
        return HOME_PAGE_PATH;
    }

    @Override
    public String getHomeModuleCustomerDetailsPagePath() {
        return CUSTOMER_DETAILS_PAGE_PATH;
    }

    @Override
    public HomeExtra getHomeExtra() {
        return extra;
    }
}
