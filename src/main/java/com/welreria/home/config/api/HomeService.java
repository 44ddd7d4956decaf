/*
 * Declares the home module's Retrofit endpoints: consultant and customer info, the general and
 * followed feed lists, and the follow action. Each is a POST that sends its request object as the
 * body. Each returns an Observable of BaseRFriendResponse wrapping the payload, so no request goes
 * out until the Observable is subscribed.
 */
package com.welreria.home.config.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.home.model.bo.HomeConsultantInfoResponse;
import com.welreria.home.model.bo.HomeCustomerInfoResponse;
import com.welreria.home.model.bo.HomeFeedListDataResponse;
import com.welreria.home.model.dto.HomeFeedRequest;
import com.welreria.home.model.dto.HomeFollowRequest;
import com.welreria.home.model.dto.HomeGetConsultantInfoRequest;
import com.welreria.home.model.dto.HomeGetCustomerInfoRequest;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths start with a slash, so Retrofit resolves them against the base URL's host and drops any
 * path in that URL. The followed-feed call takes a raw map as its body instead of a request class.
 */
public interface HomeService {

    /**
     * 主页-获取顾问信息
     */
    @POST("/rfriend/app/user/saicUser")
    Observable<BaseRFriendResponse<HomeConsultantInfoResponse>> getConsultantInfoData(@Body HomeGetConsultantInfoRequest homeGetConsultantInfoRequest);

    /**
     * 主页-获取客户信息
     */
    @POST("/rfriend/app/customer/info")
    Observable<BaseRFriendResponse<HomeCustomerInfoResponse>> getCustomerInfoData(@Body HomeGetCustomerInfoRequest homeGetCustomerInfoRequest);

    /**
     * 主页-获取动态列表数据
     */
    @POST("/rfriend/app/feed/search")
    Observable<BaseRFriendResponse<HomeFeedListDataResponse>> getHomeFeedListData(@Body HomeFeedRequest homeFeedRequest);

    /**
     * 主页-关注动作
     */
    @POST("/rfriend/app/user/focus")
    Observable<BaseRFriendResponse<Object>> follow(@Body HomeFollowRequest homeFollowRequest);

    /**
     * 主页-获取关注动态列表数据
     */
    @POST("/rfriend/app/feed/searchFocus")
    Observable<BaseRFriendResponse<HomeFeedListDataResponse>> getFollowFeedListData(
            @Body HashMap<String, Object> params);

}
