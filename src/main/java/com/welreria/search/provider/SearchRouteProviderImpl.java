package com.welreria.search.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.search.SearchRouteProvider;

/**
 * The search module's page paths and the extra keys its pages read.
 */
@Route(path = SearchRouteProviderImpl.PROVIDER_PATH)
public class SearchRouteProviderImpl implements SearchRouteProvider {

    static final String PROVIDER_PATH = "/SearchModule/searchRouteProvider";
    public static final String FEED_HOME_PAGE_PATH = "/SearchModule/showSearchFeedHomePage";
    public static final String FEED_MORE_PAGE_PATH = "/SearchModule/showSearchFeedMorePage";
    public static final String SERVICE_PAGE_PATH = "/SearchModule/showSearchServicePage";
    public static final String AGREEMENT_PAGE_PATH = "/SearchModule/showSearchAgreementPage";
    /** Read by SearchFeedHomeActivity's focus: "1" searches the followed customers only. */
    public static final String KEY_IS_FOCUS = "focus";
    /** Read by SearchServiceActivity's serviceSearchType: the list the search was opened from. */
    public static final String KEY_SERVICE_TYPE = "serviceSearchType";
    /** The more-results page's extras: the kind of rows, the keyword, the focus flag, and "1" to page
     * through one kind of rows (else the feeds that hold the keyword). */
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SEARCH_CRITERIA = "search_criteria";
    public static final String KEY_SEARCH_IS_FOLLOW = "search_is_follow";
    public static final String KEY_SEARCH_CHECK_MORE = "search_check_more";

    @Override
    public void init(Context context) {
    }

    @Override
    public String getSearchIsFocus() {
        return KEY_IS_FOCUS;
    }

    @Override
    public String getSearchServiceType() {
        return KEY_SERVICE_TYPE;
    }

    @Override
    public String getSearchFeedHomePagePath() {
        return FEED_HOME_PAGE_PATH;
    }

    @Override
    public String getSearchServicePagePath() {
        return SERVICE_PAGE_PATH;
    }

    @Override
    public String getSearchAgreementPagePath() {
        return AGREEMENT_PAGE_PATH;
    }
}
