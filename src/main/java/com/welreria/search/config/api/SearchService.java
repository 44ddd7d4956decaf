/*
 * Declares the Retrofit endpoints of the search feature. Each method becomes one HTTP request
 * whose reply is parsed into a BaseRFriendResponse holding the typed payload, delivered through an
 * RxJava Observable that sends the request only once subscribed. POST methods send their argument
 * as the JSON body, either a free-form HashMap of parameters or a typed request object. GET
 * methods put their arguments in query parameters such as content, home and contractNo. Name,
 * location, mobile and customer searches share SearchRequest and SearchMoreResponse, while both
 * feed searches share SearchFocusFeedResponse.
 */
package com.welreria.search.config.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.search.model.bo.SearchAgreementResponse;
import com.welreria.search.model.bo.SearchConsultantInfoResponse;
import com.welreria.search.model.bo.SearchFocusFeedResponse;
import com.welreria.search.model.bo.SearchInfoResponse;
import com.welreria.search.model.bo.SearchMoreResponse;
import com.welreria.search.model.bo.SearchServiceResponse;
import com.welreria.search.model.dto.SearchFollowRequest;
import com.welreria.search.model.dto.SearchGetConsultantInfoRequest;
import com.welreria.search.model.dto.SearchRequest;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths starting with a slash resolve from the host root of Retrofit's base URL, but
 * getElectronSign's path has none, so Retrofit appends it to the base URL's own path instead.
 * searchService and searchArgeement wrap a bare list in the response, and follow declares an
 * Object payload, so its body has no fixed shape here.
 */
public interface SearchService {

    /**
     * RFriend搜索
     */
    @POST("/rfriend/app/search")
    Observable<BaseRFriendResponse<SearchInfoResponse>> search(@Body HashMap<String, Object> searchParams);

    /**
     * RFriend以"名称"搜索
     */
    @POST("/rfriend/app/user/name")
    Observable<BaseRFriendResponse<SearchMoreResponse>> searchConsultant(@Body SearchRequest searchRequest);

    /**
     * RFriend以"地点"搜索
     */
    @POST("/rfriend/app/feed")
    Observable<BaseRFriendResponse<SearchMoreResponse>> searchLocation(@Body SearchRequest searchRequest);

    /**
     * RFriend以"手机号"搜索
     */
    @POST("/rfriend/app/user/mobile")
    Observable<BaseRFriendResponse<SearchMoreResponse>> searchMobile(@Body SearchRequest searchRequest);

    /**
     * RFriend搜索客户
     */
    @POST("/rfriend/app/customer")
    Observable<BaseRFriendResponse<SearchMoreResponse>> searchCustomer(@Body SearchRequest searchRequest);

    /**
     * RFriend以feed
     */
    @POST("/rfriend/app/feed/search")
    Observable<BaseRFriendResponse<SearchFocusFeedResponse>> searchFeed(@Body HashMap<String, Object> searchParams);

    /**
     * RFriend以关注的feed
     */
    @POST("/rfriend/app/feed/searchFocus")
    Observable<BaseRFriendResponse<SearchFocusFeedResponse>> searchFocusFeed(@Body HashMap<String, Object> searchParams);

    /**
     * RFriend关注或取消关注
     */
    @POST("/rfriend/app/user/focus")
    Observable<BaseRFriendResponse<Object>> follow(@Body SearchFollowRequest searchFollowRequest);

    /**
     * 搜索服务
     *
     * @param keyWord 关键字
     * @param type    服务类型
     */
    @GET("/rfriend/order")
    Observable<BaseRFriendResponse<List<SearchServiceResponse>>> searchService(@Query("content") String keyWord, @Query("home") String type);

    /**
     * 搜索协议
     *
     * @param keyWord 关键字
     */
    @GET("/rfriend/order/contract")
    Observable<BaseRFriendResponse<List<SearchAgreementResponse>>> searchArgeement(@Query("content") String keyWord);

    /**
     * 获取用户信息
     */
    @POST("/rfriend/app/user/saicUser")
    Observable<BaseRFriendResponse<SearchConsultantInfoResponse>> getConsultantInfoData(@Body SearchGetConsultantInfoRequest searchGetConsultantInfoRequest);

    /**
     * 获取电子签署
     *
     * @param contractNo 协议号
     */
    @GET("rfriend/order/sign/page/manual")
    Observable<BaseRFriendResponse<String>> getElectronSign(@Query("contractNo") String contractNo);
}
