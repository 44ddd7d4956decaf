package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;

/**
 * A link card the consultant sent.
 */
public class MessageChatSendLinkCradDelegate extends MessageChatDelegate {

    public MessageChatSendLinkCradDelegate() {
        super(Constants.MsgType.MSG_TYPE_LINK_CARD, R.layout.message_item_chat_send_link, R.id.sender_head_img);
    }

    @Override
    protected void bindContent(BaseViewHolder holder, MessageChatViewData data) {
        bindCard(holder, data);
        holder.addOnClickListener(R.id.iv_send_link_card);
    }
}
