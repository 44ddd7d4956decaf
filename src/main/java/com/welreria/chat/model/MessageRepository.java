/*
 * Wraps the chat module's backend service, which it obtains from the DataManager. Each method
 * shapes its arguments into the map or request object the service expects, then passes the result
 * through RxUtils.onMain and returns the observable without subscribing.
 */
package com.welreria.chat.model;

import static com.rm.kit.util.RxUtils.onMain;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.chat.config.api.MessageService;
import com.welreria.chat.model.bo.MessageGetIMUserInfoResponse;
import com.welreria.chat.model.bo.MessageGetLinkCardConfigResponse;
import com.welreria.chat.model.bo.MessageIMChatListResponse;
import com.welreria.chat.model.dto.MessagePutIMChatInfoRequest;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * The chat module's backend calls, answered on the main thread.
 */
public class MessageRepository {

    private final MessageService service;

    public MessageRepository(DataManager dataManager) {
        service = dataManager.getService(MessageService.class);
    }

    /**
     * The IM id goes into the body map under the key "openId".
     */
    public Observable<BaseRFriendResponse<MessageGetIMUserInfoResponse>> getUserInfo(String easemobId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("openId", easemobId);
        return onMain(service.getUserInfo(body));
    }

    public Observable<BaseRFriendResponse<List<MessageGetIMUserInfoResponse>>> putIMChatInfo(MessagePutIMChatInfoRequest request) {
        return onMain(service.putIMChatInfo(request));
    }

    /**
     * The id is passed to the service unchanged, with no map around it.
     */
    public Observable<BaseRFriendResponse<List<MessageIMChatListResponse>>> getIMChatList(String easemobId) {
        return onMain(service.getIMChatList(easemobId));
    }

    /**
     * toEaseId always goes into the query, but orderNo only when it is non-null, so a null order
     * leaves the key out instead of sending a null. For example, ("a", null) gives {toEaseId=a}.
     */
    public Observable<BaseRFriendResponse<List<MessageGetLinkCardConfigResponse>>> getChatLinkCardConfigList(String toEaseId, String orderNo) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("toEaseId", toEaseId);
        if (orderNo != null) {
            query.put("orderNo", orderNo);
        }
        return onMain(service.getChatLinkCardConfigList(query));
    }
}
