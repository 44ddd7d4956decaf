package com.welreria.chat.mvp.presenter;

import static com.rm.kit.util.RxUtils.onMain;

import android.net.Uri;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.MessageRepository;
import com.welreria.chat.model.bo.MessageGetLinkCardConfigResponse;
import com.welreria.chat.model.dto.MessagePutIMChatInfoRequest;
import com.welreria.chat.model.vo.MessageChatBottomMenuViewData;
import com.welreria.chat.mvp.contract.MessageContract;
import com.welreria.chat.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * A chat through the IM client (messages, history, link cards) and the backend (peer info, chat
 * info, the conversation list).
 */
public class MessagePresenter extends BaseRxPresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    static final int PAGE_SIZE = 10;

    private final MessageRepository repository;
    private String peerAvatar;

    public MessagePresenter(MessageRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getUserInfo(String easemobId) {
        request(repository.getUserInfo(easemobId), response -> {
            peerAvatar = response.getData().getAvatar();
            view.onGetUserInfoSuccess(response.getData());
        }, message -> view.onGetUserInfoFailed());
    }

    @Override
    public void loadMessages(String easemobId, String msgId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(easemobId);
        addDisposable(onMain(Observable.fromCallable(() -> conversation.loadMoreMsgFromDB(msgId, PAGE_SIZE)))
                .subscribe(messages -> {
                    conversation.markAllMessagesAsRead();
                    if (view != null) {
                        view.onLoadMessagesSuccess(StringUtils.getMessageChatViewData(messages, peerAvatar), messages.size() < PAGE_SIZE);
                    }
                }, error -> {
                    if (view != null) {
                        view.onLoadMessagesFailed();
                    }
                }));
    }

    @Override
    public void getChatLinkCardConfigList(String toEaseId, String orderNo) {
        request(repository.getChatLinkCardConfigList(toEaseId, orderNo), response -> {
            List<MessageChatBottomMenuViewData> menu = new ArrayList<>();
            for (MessageGetLinkCardConfigResponse card : response.getData()) {
                menu.add(new MessageChatBottomMenuViewData(Constants.BottomMenuType.TYPE_SEND_LINK_CARD, card.getTitle(), card));
            }
            view.onGetChatLinkCardConfigListSuccess(menu);
        }, message -> view.onGetChatLinkCardConfigListFailed(message));
    }

    @Override
    public void getCameraAndPicConfigList() {
        if (view != null) {
            view.onGetCameraAndPicConfigListSuccess(Arrays.asList(
                    new MessageChatBottomMenuViewData(Constants.BottomMenuType.TYPE_SEND_PIC, "相册", null),
                    new MessageChatBottomMenuViewData(Constants.BottomMenuType.TYPE_SEND_CAMERA, "拍照", null)));
        }
    }

    @Override
    public void sendEaseChatMessage(int type, String content, String toEaseId, Uri uri) {
        send(type == 1 ? EMMessage.createImageSendMessage(uri, false, toEaseId) : EMMessage.createTxtSendMessage(content, toEaseId));
    }

    @Override
    public void sendEaseChatLinkMessage(String toEaseId, MessageGetLinkCardConfigResponse card) {
        EMMessage message = EMMessage.createTxtSendMessage(card.getTitle(), toEaseId);
        message.setAttribute(Constants.H5_LINK_CARD, GsonUtils.toJson(card));
        send(message);
    }

    private void send(EMMessage message) {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onSendEaseChatMessageSuccess(StringUtils.getMessageChatViewData(Collections.singletonList(message), null).get(0));
                }
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void putIMChatInfo(MessagePutIMChatInfoRequest request) {
        request(repository.putIMChatInfo(request), response -> {
        }, message -> {
        });
    }

    @Override
    public void getIMChatList(String easemobId) {
        request(repository.getIMChatList(easemobId),
                response -> view.onGetIMChatListSuccess(response.getData()),
                message -> view.onGetIMChatListFailed(message));
    }
}
