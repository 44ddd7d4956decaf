package com.welreria.chat.model.vo;

import com.welreria.chat.model.bo.MessageGetLinkCardConfigResponse;

/**
 * One entry of the chat's bottom menu: a link card to send, the album or the camera.
 */
public class MessageChatBottomMenuViewData {

    private final int viewType;
    private final String title;
    private final MessageGetLinkCardConfigResponse carRemoteCardItem;

    public MessageChatBottomMenuViewData(int viewType, String title, MessageGetLinkCardConfigResponse carRemoteCardItem) {
        this.viewType = viewType;
        this.title = title;
        this.carRemoteCardItem = carRemoteCardItem;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public MessageGetLinkCardConfigResponse getCarRemoteCardItem() {
        return carRemoteCardItem;
    }
}
