package com.rm.module.browser.api;

import com.rm.module.browser.data.bo.BaseBrowserResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getUserId posts form fields token and context. The user id argument is sent as context, and the
 * reply wraps a string.
 */
public interface Api {

    /*
      * @Description 获取加密用户信息
      */
    @FormUrlEncoded
    @POST("user/1.0/encryptContext")
    Observable<BaseBrowserResponse<String>> getUserId(@Field("token") String token,
                                                      @Field("context") String userId);
}
