/*
 * Declares the chat backend's HTTP calls for Retrofit, each returning an Observable of
 * BaseRFriendResponse around its payload type. The calls cover user info lookup, saving chat info,
 * listing one user's dialogues and loading link card settings.
 */
package com.welreria.chat.config.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.chat.model.bo.MessageGetIMUserInfoResponse;
import com.welreria.chat.model.bo.MessageGetLinkCardConfigResponse;
import com.welreria.chat.model.bo.MessageIMChatListResponse;
import com.welreria.chat.model.dto.MessagePutIMChatInfoRequest;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MessageService {

    /**
     * User info is requested with a POST whose JSON body is the given map.
     */
    @POST("/rfriend/app/user/userInfo/openId")
    Observable<BaseRFriendResponse<MessageGetIMUserInfoResponse>> getUserInfo(@Body HashMap<String, Object> map);

    @PUT("/rfriend/system/sysUserEasemob")
    Observable<BaseRFriendResponse<List<MessageGetIMUserInfoResponse>>> putIMChatInfo(@Body MessagePutIMChatInfoRequest request);

    /**
     * The easemobId argument is substituted into the {easemobId} segment of the path.
     */
    @GET("/rfriend/system/sysUserEasemob/dialogue/{easemobId}")
    Observable<BaseRFriendResponse<List<MessageIMChatListResponse>>> getIMChatList(@Path("easemobId") String easemobId);

    /**
     * Each entry of the map is sent as one query parameter.
     */
    @GET("/rfriend/system/sysUserEasemob/ChatLinkCardConfigList")
    Observable<BaseRFriendResponse<List<MessageGetLinkCardConfigResponse>>> getChatLinkCardConfigList(@QueryMap HashMap<String, Object> query);
}
