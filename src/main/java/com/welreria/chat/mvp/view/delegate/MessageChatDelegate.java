package com.welreria.chat.mvp.view.delegate;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.bo.MessageGetLinkCardConfigResponse;
import com.welreria.chat.model.vo.MessageChatViewData;
import com.welreria.chat.utils.TimeUtils;

/**
 * A chat row of one message type: the time above it when it shows, the sender's avatar, and the
 * content its subclass binds.
 */
abstract class MessageChatDelegate extends ItemViewDelegate<MessageChatViewData> {

    private final int msgType;
    private final int layoutId;
    private final int avatarId;

    MessageChatDelegate(int msgType, int layoutId, int avatarId) {
        this.msgType = msgType;
        this.layoutId = layoutId;
        this.avatarId = avatarId;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    protected MessageChatViewData convert(Object item) {
        return item instanceof MessageChatViewData && ((MessageChatViewData) item).getMsgType() == msgType
                ? (MessageChatViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, MessageChatViewData data) {
        View time = holder.getView(R.id.tv_time);
        time.setVisibility(data.isShowTime() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_time, TimeUtils.friendlyTime(TimeUtils.timeStamp2Date(data.getEmMessage().getMsgTime()), 3));
        loadImage(holder.getView(avatarId), data.getAvatar(), R.drawable.res_img_defult_avatar, true);
        holder.addOnClickListener(avatarId);
        bindContent(holder, data);
    }

    protected abstract void bindContent(BaseViewHolder holder, MessageChatViewData data);

    static String text(MessageChatViewData data) {
        return ((EMTextMessageBody) data.getEmMessage().getBody()).getMessage();
    }

    static void bindPicture(BaseViewHolder holder, MessageChatViewData data, int imageId) {
        EMImageMessageBody body = (EMImageMessageBody) data.getEmMessage().getBody();
        loadImage(holder.getView(imageId), body.getLocalUrl() != null ? body.getLocalUrl() : body.getRemoteUrl(), R.drawable.res_ic_default_pic, false);
        holder.addOnClickListener(imageId);
    }

    static void bindCard(BaseViewHolder holder, MessageChatViewData data) {
        MessageGetLinkCardConfigResponse card = GsonUtils.fromJson(
                data.getEmMessage().getStringAttribute(Constants.H5_LINK_CARD, "{}"), MessageGetLinkCardConfigResponse.class);
        holder.setText(R.id.tv_card_title, card.getTitle());
        holder.setText(R.id.tv_card_content, card.getContent());
    }

    static void loadImage(ImageView view, String url, int placeholder, boolean circle) {
        GlideManager manager = GlideManager.get(view.getContext()).setScaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(placeholder).error(placeholder);
        if (circle) {
            manager.isCircle();
        }
        manager.load(url).into(view);
    }
}
