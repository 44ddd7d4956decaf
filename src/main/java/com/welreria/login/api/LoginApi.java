/*
 * Declares Retrofit POST endpoints for requesting a verification code and for quick login, each
 * returning an RxJava Observable of BaseRFriendResponse, typed Object for the code and
 * QuickLoginResponse for login.
 */
package com.welreria.login.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.login.bean.bo.QuickLoginResponse;
import com.welreria.login.bean.dto.GetVCodeRequest;
import com.welreria.login.bean.dto.LoginRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * 获取验证码
     */
    @POST("/rfriend/app/code")
    Observable<BaseRFriendResponse<Object>> getVerifyCode(@Body GetVCodeRequest vCodeRequest);

    /**
     * 快捷登录
     */
    @POST("/rfriend/app/login")
    Observable<BaseRFriendResponse<QuickLoginResponse>> quickLogin(@Body LoginRequest loginRequest);
}
