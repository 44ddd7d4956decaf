package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;

/**
 * A text the consultant sent.
 */
public class MessageChatSendDelegate extends MessageChatDelegate {

    public MessageChatSendDelegate() {
        super(Constants.MsgType.MSG_TYPE_TEXT, R.layout.message_item_chat_send, R.id.sender_head_img);
    }

    @Override
    protected void bindContent(BaseViewHolder holder, MessageChatViewData data) {
        holder.setText(R.id.tv_content, text(data));
    }
}
