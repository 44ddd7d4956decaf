/*
 * Declares the Retrofit calls for the profile feature. Each call is a POST to a path from
 * MineUrlConfig, resolved against the client's base URL. Each returns an Observable that wraps the
 * server's response envelope.
 */
package com.welreria.mine.config.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.mine.config.MineUrlConfig;
import com.welreria.mine.model.bo.UserInfoResponse;
import com.welreria.mine.model.dto.ModifyUserInfoRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MineService {

    @POST(MineUrlConfig.API_GET_USER_INFO)
    Observable<BaseRFriendResponse<UserInfoResponse>> getUserInfo();

    @POST(MineUrlConfig.API_MODIFY_USER_INFO)
    Observable<BaseRFriendResponse<UserInfoResponse>> modifyUserInfo(@Body ModifyUserInfoRequest request);

    @POST(MineUrlConfig.API_UPLOAD_FILE)
    Observable<BaseRFriendResponse<String>> uploadFile(@Body RequestBody file);

    @POST(MineUrlConfig.API_LOGOUT)
    Observable<BaseRFriendResponse<Object>> logout();
}
