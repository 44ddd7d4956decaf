/*
 * Binds one feed item of a customer's details timeline into a recycler row. The row shows content,
 * time and location, an optional sales adviser line, up to three thumbnails and a count of any
 * extra pictures. recyclerConvert sets each conditional view's visibility on every bind, because
 * rows are recycled and keep the state of earlier items. The item's isClick flag picks the adviser
 * name color, and it also decides whether the adviser avatar is loaded or replaced by the default
 * image.
 */
package com.welreria.home.mvp.view.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.home.R;
import com.welreria.home.model.vo.HomeFeedListViewData;

import java.util.List;

public class HomeCustomerDetailsTrendsDelegate extends ItemViewDelegate<HomeFeedListViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_item_home_customer_details_trends;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, HomeFeedListViewData feedListViewData) {
        // Content and source are joined directly, with no separator between them.
        holder.setText(R.id.tv_content, feedListViewData.getContent() + feedListViewData.getSource());
        holder.setText(R.id.tv_create_time, feedListViewData.getFeedTime());
        holder.setText(R.id.tv_address, feedListViewData.getLocation());
        LinearLayout layout = holder.getView(R.id.ll_sale_adviser_info);
        // The adviser row is shown only when both the type and the name are non-empty; its texts
        // are still bound below while it is hidden.
        if (!TextUtils.isEmpty(feedListViewData.getConsultantType()) && !TextUtils.isEmpty(feedListViewData.getConsultantName())) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        TextView tv_sale_adviser = holder.getView(R.id.tv_sale_adviser);
        tv_sale_adviser.setText(String.format(tv_sale_adviser
                .getContext().getResources().getString(R.string.home_str_sale_adviser_type),
                feedListViewData.getConsultantType()));

        TextView tv_sale_adviser_name = holder.getView(R.id.tv_sale_adviser_name);
        // Either value of isClick picks a name color, so a recycled row never keeps the previous
        // item's color.
        if (feedListViewData.isClick()) {
            tv_sale_adviser_name.setTextColor(tv_sale_adviser_name.getResources().getColor(R.color.res_color_008FBA));
        } else {
            tv_sale_adviser_name.setTextColor(tv_sale_adviser_name.getResources().getColor(R.color.res_color_0F294D));
        }
        tv_sale_adviser_name.setText(feedListViewData.getConsultantName());

        // An empty or null picture list hides the whole picture area, so no slot logic runs for
        // it.
        if (feedListViewData.getFeedPicList() != null && feedListViewData.getFeedPicList().size() > 0) {
            feeddPic(holder, feedListViewData.getFeedPicList());
            holder.getView(R.id.layout_pic).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.layout_pic).setVisibility(View.GONE);
        }

        TextView tv_pic_num = holder.getView(R.id.tv_pic_num);
        // Only three slots exist, so the counter shows the pictures beyond them: for 5 pictures
        // the format gets 5 - 3 = 2, and for 3 or fewer the counter is hidden.
        if (feedListViewData.getFeedPicList() != null && feedListViewData.getFeedPicList().size() > 3) {
            tv_pic_num.setVisibility(View.VISIBLE);
            tv_pic_num.setText(String.format(tv_pic_num.getContext().getResources().getString(R.string.home_str_pic_num),
                    feedListViewData.getFeedPicList().size() - 3));
        } else {
            tv_pic_num.setVisibility(View.GONE);
        }

        ImageView iv_sale_adviser_avatar = holder.getView(R.id.iv_sale_adviser_avatar);
        if(feedListViewData.isClick()){
            loadPic(iv_sale_adviser_avatar, feedListViewData.getConsultantAvatar());
        }else{
            // Setting the default image explicitly replaces any avatar a recycled row still holds
            // from an earlier item.
            iv_sale_adviser_avatar.setImageResource(R.drawable.res_img_defult_avatar);
        }

        // Registers these ids for the adapter's item child click callback, so taps on the adviser
        // row or any picture slot reach it.
        holder.addOnClickListener(R.id.ll_sale_adviser_info);
        holder.addOnClickListener(R.id.iv_pic_one);
        holder.addOnClickListener(R.id.iv_pic_two);
        holder.addOnClickListener(R.id.iv_pic_three);
    }

    @Override
    public void refreshPartial(BaseViewHolder holder, HomeFeedListViewData data) {
        // Nothing to refresh partially for this item
    }

    @Override
    protected HomeFeedListViewData convert(Object item) {
        HomeFeedListViewData feedListViewData = null;
        if (item instanceof HomeFeedListViewData){
            feedListViewData = (HomeFeedListViewData) item;
        }
        return feedListViewData;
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
    private void loadFeedPic(ImageView view, String url){
        if(view != null) {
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
     * so the row keeps its layout when fewer pictures exist; then indices 0 to 2 are shown and
     * loaded, and later entries are ignored. For example, with 2 pictures slots one and two show
     * images and slot three stays invisible.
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
