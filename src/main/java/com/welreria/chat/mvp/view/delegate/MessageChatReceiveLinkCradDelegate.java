package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;

/**
 * A link card the peer sent.
 */
public class MessageChatReceiveLinkCradDelegate extends MessageChatDelegate {

    public MessageChatReceiveLinkCradDelegate() {
        super(Constants.MsgType.MSG_TYPE_RECEIVE_LINK_CARD, R.layout.message_item_chat_receive_link, R.id.receive_header_img);
    }

    @Override
    protected void bindContent(BaseViewHolder holder, MessageChatViewData data) {
        bindCard(holder, data);
        holder.addOnClickListener(R.id.iv_receive_link);
    }
}
