package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;

/**
 * A text the peer sent.
 */
public class MessageChatReceiveDelegate extends MessageChatDelegate {

    public MessageChatReceiveDelegate() {
        super(Constants.MsgType.MSG_TYPE_RECEIVE_TEXT, R.layout.message_item_chat_receive, R.id.receive_header_img);
    }

    @Override
    protected void bindContent(BaseViewHolder holder, MessageChatViewData data) {
        holder.setText(R.id.tv_content, text(data));
    }
}
