package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;

/**
 * A picture the peer sent.
 */
public class MessageChatReceiveImgDelegate extends MessageChatDelegate {

    public MessageChatReceiveImgDelegate() {
        super(Constants.MsgType.MSG_TYPE_RECEIVE_IMG, R.layout.message_item_chat_receive_img, R.id.receive_header_img);
    }

    @Override
    protected void bindContent(BaseViewHolder holder, MessageChatViewData data) {
        bindPicture(holder, data, R.id.iv_receive_img);
    }
}
