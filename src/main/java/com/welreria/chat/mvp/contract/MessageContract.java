package com.welreria.chat.mvp.contract;

import android.net.Uri;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.chat.model.bo.MessageGetLinkCardConfigResponse;
import com.welreria.chat.model.bo.MessageIMChatListResponse;
import com.welreria.chat.model.dto.MessagePutIMChatInfoRequest;
import com.welreria.chat.model.vo.MessageChatBottomMenuViewData;
import com.welreria.chat.model.vo.MessageChatViewData;
import com.welreria.chat.model.vo.MessageUserInfoViewData;

import java.util.List;

/**
 * A chat with one peer, and the list of conversations.
 */
public interface MessageContract {

    interface MessageView extends BaseView {

        default void onSendEaseChatMessageSuccess(MessageChatViewData data) {
        }

        default void onGetChatLinkCardConfigListSuccess(List<MessageChatBottomMenuViewData> list) {
        }

        default void onGetChatLinkCardConfigListFailed(String errorMsg) {
        }

        default void onGetCameraAndPicConfigListSuccess(List<MessageChatBottomMenuViewData> list) {
        }

        default void onGetUserInfoSuccess(MessageUserInfoViewData info) {
        }

        default void onGetUserInfoFailed() {
        }

        default void onLoadMessagesSuccess(List<MessageChatViewData> data, boolean isLastPage) {
        }

        default void onLoadMessagesFailed() {
        }

        default void onGetIMChatListSuccess(List<MessageIMChatListResponse> list) {
        }

        default void onGetIMChatListFailed(String errorMsg) {
        }
    }

    interface MessagePresenter extends BasePresenter<MessageView> {

        void getUserInfo(String easemobId);

        /** A page of messages before msgId (the newest for an empty id). */
        void loadMessages(String easemobId, String msgId);

        void getChatLinkCardConfigList(String toEaseId, String orderNo);

        void getCameraAndPicConfigList();

        /** type 0 a text, 1 the picture at uri. */
        void sendEaseChatMessage(int type, String content, String toEaseId, Uri uri);

        void sendEaseChatLinkMessage(String toEaseId, MessageGetLinkCardConfigResponse card);

        void putIMChatInfo(MessagePutIMChatInfoRequest request);

        void getIMChatList(String easemobId);
    }
}
