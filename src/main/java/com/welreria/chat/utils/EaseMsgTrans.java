/*
 * Turns one IM message into a chat row by passing it as a one-element list through the shared list
 * conversion and taking the first row, so that conversion must yield at least one row.
 */
package com.welreria.chat.utils;

import com.hyphenate.chat.EMMessage;
import com.welreria.chat.model.vo.MessageChatViewData;

import java.util.Collections;

/**
 * An IM message as a chat row.
 */
public final class EaseMsgTrans {

    private EaseMsgTrans() {
    }

    public static MessageChatViewData hyphenateMsg2MineMsg(EMMessage message) {
        return StringUtils.getMessageChatViewData(Collections.singletonList(message), null).get(0);
    }
}
