/*
 * Binds one home feed item into a recycler row. The row shows customer name and avatar, content,
 * time and location, an optional sales adviser line, an optional voice block, up to three pictures
 * with a count of the rest, and a follow button. recyclerConvert does a full bind and sets every
 * conditional view each time, because rows are recycled. refreshPartial rewrites only the follow
 * label, so a follow change shows without reloading images. The child click ids registered at the
 * end let the adapter report taps on follow, adviser, play, text conversion and each picture.
 */
package com.welreria.home.mvp.view.delegate;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.home.R;
import com.welreria.home.model.vo.HomeFeedListViewData;

import java.util.List;

public class HomePageListDelegate extends ItemViewDelegate<HomeFeedListViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_item_home_page_list;
    }

    @Override
    protected HomeFeedListViewData convert(Object item) {
        HomeFeedListViewData feedListViewData = null;
        if (item instanceof HomeFeedListViewData) {
            feedListViewData = (HomeFeedListViewData) item;
        }
        return feedListViewData;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, HomeFeedListViewData feedListViewData) {
        holder.setText(R.id.tv_user_name, feedListViewData.getCustomerName());
        // Content and source are joined directly, with no separator between them.
        holder.setText(R.id.tv_content, feedListViewData.getContent() + feedListViewData.getSource());
        holder.setText(R.id.tv_create_time, feedListViewData.getFeedTime());
        holder.setText(R.id.tv_address, feedListViewData.getLocation());


        TextView tv_sale_adviser = holder.getView(R.id.tv_sale_adviser);
        // The adviser type is inserted into the home_str_sale_adviser_type format string, even
        // when the adviser row ends up hidden.
        tv_sale_adviser.setText(String.format(tv_sale_adviser
                .getContext().getResources().getString(R.string.home_str_sale_adviser_type),
                feedListViewData.getConsultantType()));

        TextView tv_sale_adviser_name = holder.getView(R.id.tv_sale_adviser_name);
        // isClick picks one of two name colors; the same flag decides below whether the real
        // adviser avatar is loaded.
        if(feedListViewData.isClick()){
            tv_sale_adviser_name.setTextColor(tv_sale_adviser_name.getResources().getColor(R.color.res_color_008FBA));
        }else{
            tv_sale_adviser_name.setTextColor(tv_sale_adviser_name.getResources().getColor(R.color.res_color_0F294D));
        }
        tv_sale_adviser_name.setText(feedListViewData.getConsultantName());

        RelativeLayout rl_media_play = holder.getView(R.id.rl_media_play);
        // The voice block appears only when a voice URL exists, and its two avatars and duration
        // are bound only in that branch. The duration gets two apostrophes appended, so a
        // voiceTime of 15 shows as 15''.
        if (TextUtils.isEmpty(feedListViewData.getVoiceUrl())) {
            rl_media_play.setVisibility(View.GONE);
        } else {
            rl_media_play.setVisibility(View.VISIBLE);
            loadPic((ImageView) holder.getView(R.id.iv_customer_avatar), feedListViewData.getCustomerAvatar());
            loadPic((ImageView) holder.getView(R.id.iv_consultant_avatar), feedListViewData.getConsultantAvatar());
            holder.setText(R.id.tv_media_play_time, feedListViewData.getVoiceTime() + "\'\'");
        }

        LinearLayout layout = holder.getView(R.id.ll_sale_adviser_info);
        // The adviser row is shown only when both the consultant type and the name are non-empty.
        if (!TextUtils.isEmpty(feedListViewData.getConsultantType()) && !TextUtils.isEmpty(feedListViewData.getConsultantName())) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // An empty or null picture list hides the whole picture area instead of filling the slots.
        if (feedListViewData.getFeedPicList() != null && feedListViewData.getFeedPicList().size() > 0) {
            feeddPic(holder, feedListViewData.getFeedPicList());
            holder.getView(R.id.layout_pic).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.layout_pic).setVisibility(View.GONE);
        }

        TextView tv_pic_num = holder.getView(R.id.tv_pic_num);
        // Only three slots exist, so the counter shows the pictures beyond them: 5 pictures give 5
        // - 3 = 2, and 3 or fewer hide the counter.
        if (feedListViewData.getFeedPicList() != null && feedListViewData.getFeedPicList().size() > 3) {
            tv_pic_num.setVisibility(View.VISIBLE);
            tv_pic_num.setText(String.format(tv_pic_num.getContext().getResources().getString(R.string.home_str_pic_num),
                    feedListViewData.getFeedPicList().size() - 3));
        } else {
            tv_pic_num.setVisibility(View.GONE);
        }

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageView iv_sale_adviser_avatar = holder.getView(R.id.iv_sale_adviser_avatar);
        // The customer avatar is always loaded. The adviser avatar is loaded only when isClick is
        // true; otherwise the default image replaces whatever a recycled row still holds.
        loadPic(iv_avatar, feedListViewData.getCustomerAvatar());
        if (feedListViewData.isClick()) {
            loadPic(iv_sale_adviser_avatar, feedListViewData.getConsultantAvatar());
        } else {
            iv_sale_adviser_avatar.setImageResource(R.drawable.res_img_defult_avatar);
        }

        // The same helper runs from refreshPartial, so full and partial binds render the follow
        // state the same way.
        setFollowState(holder, feedListViewData.isFollow());

        // These ids are registered for the adapter's item child click callback, which receives
        // taps on follow, the adviser row, play, text conversion and each picture slot.
        holder.addOnClickListener(R.id.tv_follow);
        holder.addOnClickListener(R.id.ll_sale_adviser_info);
        holder.addOnClickListener(R.id.ll_play);
        holder.addOnClickListener(R.id.ll_text_convert);

        holder.addOnClickListener(R.id.iv_pic_one);
        holder.addOnClickListener(R.id.iv_pic_two);
        holder.addOnClickListener(R.id.iv_pic_three);

    }

    /**
     * Only the follow label is rewritten, so a partial update after following or unfollowing
     * leaves images and other text untouched.
     */
    @Override
    public void refreshPartial(BaseViewHolder holder, HomeFeedListViewData data) {
        setFollowState(holder, data.isFollow());
    }

    /**
     * 设置关注状态
     */
    private void setFollowState(BaseViewHolder holder, boolean state) {
        // A row without tv_follow makes this a no-op; true shows the followed label, false shows
        // the follow label, and each has its own text color.
        TextView tv_follow = holder.getView(R.id.tv_follow);
        if (tv_follow == null) {
            return;
        }
        if (state) {
            tv_follow.setText("已关注");
            tv_follow.setTextColor(Color.parseColor("#8592A6"));
        } else {
            tv_follow.setText("+ 关注");
            tv_follow.setTextColor(Color.parseColor("#008FBA"));
        }
    }

    /**
     * Loads an avatar center-cropped as a circle, with the default avatar as the placeholder and
     * the error image; a null view is skipped.
     */
    private void loadPic(ImageView view, String url) {
        if (view != null) {
            GlideManager.get(view.getContext())
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(R.drawable.res_img_defult_avatar)
                    .error(R.drawable.res_img_defult_avatar)
                    .isCircle()
                    .load(url)
                    .into(view);
        }
    }

    /**
     * Loads a feed thumbnail center-cropped, with the default picture as the placeholder and the
     * error image; a null view is skipped.
     */
    private void loadFeedPic(ImageView view, String url) {
        if (view != null) {
            GlideManager.get(view.getContext())
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(R.drawable.res_ic_default_pic)
                    .error(R.drawable.res_ic_default_pic)
                    .preLoadQuality()
                    .load(url)
                    .into(view);
        }
    }

    /**
     * Fills up to three slots in list order. All slots are first set INVISIBLE rather than GONE,
     * so the row keeps its layout with fewer pictures; then indices 0 to 2 are shown and loaded,
     * and later entries are ignored. For example, one picture shows slot one only.
     */
    private void feeddPic(BaseViewHolder holder, List<String> feedPicList) {
        if (holder == null) {
            return;
        }

        ImageView iv_pic_one = holder.getView(R.id.iv_pic_one);
        ImageView iv_pic_two = holder.getView(R.id.iv_pic_two);
        ImageView iv_pic_three = holder.getView(R.id.iv_pic_three);

        if (iv_pic_one != null) {
            iv_pic_one.setVisibility(View.INVISIBLE);
        }

        if (iv_pic_two != null) {
            iv_pic_two.setVisibility(View.INVISIBLE);
        }

        if (iv_pic_three != null) {
            iv_pic_three.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < feedPicList.size(); i++) {
            switch (i) {
                case 0:
                    iv_pic_one.setVisibility(View.VISIBLE);
                    loadFeedPic(iv_pic_one, feedPicList.get(i));
                    break;
                case 1:
                    iv_pic_two.setVisibility(View.VISIBLE);
                    loadFeedPic(iv_pic_two, feedPicList.get(i));
                    break;
                case 2:
                    iv_pic_three.setVisibility(View.VISIBLE);
                    loadFeedPic(iv_pic_three, feedPicList.get(i));
                    break;
            }
        }
    }

}
