/*
 * Turns the home pages' queries into HomeService requests and hands back their observables moved
 * onto the main thread by onMain, so presenters can touch views in their callbacks. Four of the
 * five calls wrap their arguments in a request body object; the followed feed sends a map instead.
 */
package com.welreria.home.model;

import static com.rm.kit.util.RxUtils.onMain;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.home.config.api.HomeService;
import com.welreria.home.model.bo.HomeConsultantInfoResponse;
import com.welreria.home.model.bo.HomeCustomerInfoResponse;
import com.welreria.home.model.bo.HomeFeedListDataResponse;
import com.welreria.home.model.dto.HomeFeedRequest;
import com.welreria.home.model.dto.HomeFollowRequest;
import com.welreria.home.model.dto.HomeGetConsultantInfoRequest;
import com.welreria.home.model.dto.HomeGetCustomerInfoRequest;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * The home module's backend calls, answered on the main thread.
 */
public class HomeRepository {

    private final HomeService service;

    public HomeRepository(DataManager dataManager) {
        // The service is fetched once from DataManager and kept for every call.
        service = dataManager.getService(HomeService.class);
    }

    public Observable<BaseRFriendResponse<HomeFeedListDataResponse>> getHomeFeedListData(String topicTypeId, int pageNo) {
        // pageNo counts from 1, as the presenters treat index 1 as the first page; the page size
        // is fixed inside the request body.
        return onMain(service.getHomeFeedListData(new HomeFeedRequest(topicTypeId, pageNo)));
    }

    public Observable<BaseRFriendResponse<HomeFeedListDataResponse>> getFollowFeedListData(int pageNo) {
        // The same page size as the new feed's body, so isLastPage counts pages alike for both
        // feeds; for example, pageNo 2 sends pageNo 2 and pageSize 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", HomeFeedRequest.PAGE_SIZE);
        return onMain(service.getFollowFeedListData(params));
    }

    /**
     * follow true follows the customer, and false unfollows them.
     */
    public Observable<BaseRFriendResponse<Object>> follow(String customerNo, boolean follow) {
        return onMain(service.follow(new HomeFollowRequest(customerNo, follow)));
    }

    public Observable<BaseRFriendResponse<HomeCustomerInfoResponse>> getCustomerInfoData(String customerNoEncrypt) {
        return onMain(service.getCustomerInfoData(new HomeGetCustomerInfoRequest(customerNoEncrypt)));
    }

    public Observable<BaseRFriendResponse<HomeConsultantInfoResponse>> getConsultantInfoData(String saic) {
        return onMain(service.getConsultantInfoData(new HomeGetConsultantInfoRequest(saic)));
    }
}
