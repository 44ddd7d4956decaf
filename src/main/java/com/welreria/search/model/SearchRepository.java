/*
 * Wraps the SearchService taken from the DataManager and passes every backend answer through
 * onMain, so subscribers receive it on the main thread. Presenters call these methods and pass the
 * Observables they get back to request. The service is the only state here, so one instance can
 * serve every presenter.
 */
package com.welreria.search.model;

import static com.rm.kit.util.RxUtils.onMain;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.search.config.api.SearchService;
import com.welreria.search.model.bo.SearchAgreementResponse;
import com.welreria.search.model.bo.SearchConsultantInfoResponse;
import com.welreria.search.model.bo.SearchFocusFeedResponse;
import com.welreria.search.model.bo.SearchInfoResponse;
import com.welreria.search.model.bo.SearchMoreResponse;
import com.welreria.search.model.bo.SearchServiceResponse;
import com.welreria.search.model.dto.SearchFollowRequest;
import com.welreria.search.model.dto.SearchGetConsultantInfoRequest;
import com.welreria.search.model.dto.SearchRequest;
import com.welreria.search.model.vo.SearchInfoListViewData;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * The search module's backend calls, answered on the main thread.
 */
public class SearchRepository {

    private final SearchService service;

    public SearchRepository(DataManager dataManager) {
        // The service is looked up once, at construction, and every method reuses it.
        service = dataManager.getService(SearchService.class);
    }

    /**
     * The first rows of each kind that hold the criteria; focus "1" searches the followed
     * customers only.
     */
    public Observable<BaseRFriendResponse<SearchInfoResponse>> search(String searchCriteria, String focus) {
        // The first search sends a plain map with no pageIndex or pageSize, unlike the
        // SearchRequest body that searchMore uses.
        HashMap<String, Object> params = new HashMap<>();
        params.put("searchCriteria", searchCriteria);
        params.put("focus", focus);
        return onMain(service.search(params));
    }

    /**
     * One page of the values of a kind other than feed (SearchInfoListViewData's types).
     */
    public Observable<BaseRFriendResponse<SearchMoreResponse>> searchMore(String searchType, SearchRequest request) {
        // A switch on a String throws NullPointerException when searchType is null.
        switch (searchType) {
            case SearchInfoListViewData.TYPE_MOBILE:
                return onMain(service.searchMobile(request));
            case SearchInfoListViewData.TYPE_LOCATION:
                return onMain(service.searchLocation(request));
            case SearchInfoListViewData.TYPE_CUSTOMER:
                return onMain(service.searchCustomer(request));
            // Every kind not matched above, including TYPE_CONSULTANT and any unknown string, goes
            // to the consultant search. SearchPresenter calls this only for the four value kinds.
            default:
                return onMain(service.searchConsultant(request));
        }
    }

    /**
     * One page of the feeds that hold the criteria: of the followed customers only, or of all.
     */
    public Observable<BaseRFriendResponse<SearchFocusFeedResponse>> searchFeed(HashMap<String, Object> params, boolean followedOnly) {
        // followedOnly picks the endpoint rather than adding a flag to params, so the same map
        // serves both feed searches.
        return onMain(followedOnly ? service.searchFocusFeed(params) : service.searchFeed(params));
    }

    /**
     * follow is true to follow and false to unfollow. SearchFollowPresenter uses only the call's
     * success, not the response body.
     */
    public Observable<BaseRFriendResponse<Object>> follow(String customerNo, boolean follow) {
        return onMain(service.follow(new SearchFollowRequest(customerNo, follow)));
    }

    public Observable<BaseRFriendResponse<SearchConsultantInfoResponse>> getConsultantInfoData(String saic) {
        return onMain(service.getConsultantInfoData(new SearchGetConsultantInfoRequest(saic)));
    }

    public Observable<BaseRFriendResponse<List<SearchServiceResponse>>> searchService(String keyWord, String type) {
        return onMain(service.searchService(keyWord, type));
    }

    public Observable<BaseRFriendResponse<List<SearchAgreementResponse>>> searchAgreement(String keyWord) {
        return onMain(service.searchArgeement(keyWord));
    }

    /**
     * Takes a contract number; SearchAgreementPresenter passes the agreement number here.
     */
    public Observable<BaseRFriendResponse<String>> getElectronSign(String contractNo) {
        return onMain(service.getElectronSign(contractNo));
    }
}
