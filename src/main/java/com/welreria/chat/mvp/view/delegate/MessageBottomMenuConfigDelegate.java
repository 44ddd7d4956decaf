package com.welreria.chat.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatBottomMenuViewData;

/**
 * An entry of the chat's bottom menu: a link card, the album or the camera.
 */
public class MessageBottomMenuConfigDelegate extends ItemViewDelegate<MessageChatBottomMenuViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.message_item_bottom_menu;
    }

    @Override
    protected MessageChatBottomMenuViewData convert(Object item) {
        return item instanceof MessageChatBottomMenuViewData ? (MessageChatBottomMenuViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, MessageChatBottomMenuViewData data) {
        holder.setText(R.id.tv_menu_title, data.getTitle());
        int icon = data.getViewType() == Constants.BottomMenuType.TYPE_SEND_CAMERA ? R.drawable.message_ic_camera
                : data.getViewType() == Constants.BottomMenuType.TYPE_SEND_PIC ? R.drawable.message_ic_album : R.drawable.message_ic_link;
        holder.<android.widget.ImageView>getView(R.id.iv_menu_icon).setImageResource(icon);
    }
}
