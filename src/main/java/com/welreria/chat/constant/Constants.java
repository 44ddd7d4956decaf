package com.welreria.chat.constant;

/**
 * The chat module's routes, bus actions, message types and bottom menu types.
 */
public interface Constants {

    interface Router {
        interface Message {
            String PROVIDER = "/MessageModule/messageRouteProvider";
            String F_MESSAGE = "/MessageModule/showMessagePage";
            String F_EASE_CHAT = "/MessageModule/showEaseChatPage";
            String MESSAGE_CENTER = "/MessageModule/messageCenterService";
        }
    }

    interface MessageBusAction {
        /** A chat changed: the conversation list refreshes. */
        int MSG_EASE_CHAT_REFRESH_LIST = 6001;
    }

    /** A chat row's kind: sent 0/2/4, received 1/3/5 (text, link card, picture). */
    interface MsgType {
        int MSG_TYPE_TEXT = 0;
        int MSG_TYPE_RECEIVE_TEXT = 1;
        int MSG_TYPE_LINK_CARD = 2;
        int MSG_TYPE_RECEIVE_LINK_CARD = 3;
        int MSG_TYPE_IMG = 4;
        int MSG_TYPE_RECEIVE_IMG = 5;
    }

    interface BottomMenuType {
        int TYPE_SEND_LINK_CARD = 0;
        int TYPE_SEND_PIC = 1;
        int TYPE_SEND_CAMERA = 2;
    }

    /** The attribute that makes a text message a link card: the card as JSON. */
    String H5_LINK_CARD = "H5_LINK_CARD";
}
