package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;

/**
 * A picture the consultant sent.
 */
public class MessageChatSendImageDelegate extends MessageChatDelegate {

    public MessageChatSendImageDelegate() {
        super(Constants.MsgType.MSG_TYPE_IMG, R.layout.message_item_chat_send_img, R.id.sender_head_img);
    }

    @Override
    protected void bindContent(BaseViewHolder holder, MessageChatViewData data) {
        bindPicture(holder, data, R.id.iv_send_img);
    }
}
