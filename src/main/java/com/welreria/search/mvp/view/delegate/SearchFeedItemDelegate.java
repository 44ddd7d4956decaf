/*
 * Binds one feed record from the search results to a RecyclerView row. convert passes on only
 * records whose item type is the feed type, and recyclerConvert then binds the full row:
 * highlighted name and text, adviser info, the voice block, up to three pictures with an overflow
 * count, avatars and the follow label. It also registers the child views whose clicks the adapter
 * reports. refreshPartial updates only the follow label, for rebinding the row without reloading
 * its images. The highlight word comes from the constructor or setStrHighLightWords and applies to
 * rows bound after it is set.
 */
package com.welreria.search.mvp.view.delegate;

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
import com.welreria.search.R;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchFeedInfoViewData;
import com.welreria.search.utils.KeyWordUtils;

import java.util.List;

public class SearchFeedItemDelegate extends ItemViewDelegate {

    /**
     * The keyword passed to KeyWordUtils for every bind; changing it does not affect rows that are
     * already bound.
     */
    private String strHighLight;


    public SearchFeedItemDelegate(String strHighLightWords) {
        strHighLight = strHighLightWords;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_item_search_feed;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, Object data) {
        // Casts the untyped adapter callback to the typed overload; data that is not an
        // ISearchRecordsViewData throws ClassCastException here.
        recyclerConvert(holder, (ISearchRecordsViewData) data);
    }

    @Override
    public void refreshPartial(BaseViewHolder holder, Object data) {
        refreshPartial(holder, (ISearchRecordsViewData) data);
    }

    public void refreshPartial(BaseViewHolder holder, final ISearchRecordsViewData recordsViewData) {

        // Only the follow label is reset, so a follow toggle does not reload avatars or pictures.
        if (recordsViewData instanceof SearchFeedInfoViewData) {
            final SearchFeedInfoViewData feedInfoViewData = (SearchFeedInfoViewData) recordsViewData;
            setFollowState(holder, feedInfoViewData.isFollow());
        }
    }

    public void recyclerConvert(BaseViewHolder holder, final ISearchRecordsViewData recordsViewData) {

        if (recordsViewData instanceof SearchFeedInfoViewData) {
            final SearchFeedInfoViewData feedInfoViewData = (SearchFeedInfoViewData) recordsViewData;
            holder.setText(R.id.tv_create_time, feedInfoViewData.getFeedTime());
            holder.setText(R.id.tv_address, feedInfoViewData.getLocation());
            final TextView tvUserName = holder.getView(R.id.tv_user_name);
            KeyWordUtils.setContentHightLight(tvUserName, strHighLight, feedInfoViewData.getCustomerName());
            final TextView tvContent = holder.getView(R.id.tv_content);
            // The content and source are joined into one string before highlighting, so a keyword
            // can match in either part.
            KeyWordUtils.setContentHightLight(tvContent, strHighLight, feedInfoViewData.getContent() + feedInfoViewData.getSource());
            final TextView tvSaleAdviser = holder.getView(R.id.tv_sale_adviser);
            tvSaleAdviser.setText(String.format(tvSaleAdviser.getContext().getResources().getString(R.string.search_str_sale_adviser_type), feedInfoViewData.getConsultantType()));
            final TextView tvSaleAdviserName = holder.getView(R.id.tv_sale_adviser_name);
            // isClick decides both the name color and whether the adviser avatar is loaded or
            // replaced with the default image further down.
            if (feedInfoViewData.isClick()) {
                tvSaleAdviserName.setTextColor(tvSaleAdviserName.getResources().getColor(R.color.c_008FBA));
            } else {
                tvSaleAdviserName.setTextColor(tvSaleAdviserName.getResources().getColor(R.color.c_0F294D));
            }
            tvSaleAdviserName.setText(feedInfoViewData.getConsultantName());

            RelativeLayout rlMediaPlay = holder.getView(R.id.rl_media_play);
            // The voice block is shown only when there is a voice URL; its duration gets two
            // single quotes appended, so 12 shows as 12''.
            if (TextUtils.isEmpty(feedInfoViewData.getVoiceUrl())) {
                rlMediaPlay.setVisibility(View.GONE);
            } else {
                rlMediaPlay.setVisibility(View.VISIBLE);

                loadPic(holder.getView(R.id.iv_customer_avatar), feedInfoViewData.getCustomerAvatar());
                loadPic(holder.getView(R.id.iv_consultant_avatar), feedInfoViewData.getConsultantAvatar());
                holder.setText(R.id.tv_media_play_time,
                        feedInfoViewData.getVoiceTime() + "''");
            }
            LinearLayout llSaleAdviserInfo = holder.getView(R.id.ll_sale_adviser_info);
            // The adviser block is hidden when either the type or the name is empty, so it never
            // shows half filled.
            if (TextUtils.isEmpty(feedInfoViewData.getConsultantType())
                    || TextUtils.isEmpty(feedInfoViewData.getConsultantName())) {
                llSaleAdviserInfo.setVisibility(View.GONE);
            } else {
                llSaleAdviserInfo.setVisibility(View.VISIBLE);

            }
            if (feedInfoViewData.getFeedPicList() != null
                    && feedInfoViewData.getFeedPicList().size() > 0) {
                //显示图片
                feeddPic(holder, feedInfoViewData.getFeedPicList());
                holder.getView(R.id.layout_pic).setVisibility(View.VISIBLE);
            } else {
                //隐藏图片
                holder.getView(R.id.layout_pic).setVisibility(View.GONE);
            }

            //处理查看图片数量提示
            TextView tvPicNum = holder.getView(R.id.tv_pic_num);

            // With more than three pictures the hint counts the ones not shown, so five pictures
            // give 5 - 3 = 2.
            if (feedInfoViewData.getFeedPicList() != null
                    && feedInfoViewData.getFeedPicList().size() > 3) {
                tvPicNum.setVisibility(View.VISIBLE);
                tvPicNum.setText(String.format(tvPicNum.getContext().getResources()
                                .getString(R.string.search_str_pic_num),
                        feedInfoViewData.getFeedPicList().size() - 3));
            } else {
                tvPicNum.setVisibility(View.GONE);
            }

            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            final ImageView ivSaleAdviserAvatar = holder.getView(R.id.iv_sale_adviser_avatar);
            loadPic(ivAvatar, feedInfoViewData.getCustomerAvatar());

            //isClick 时加载顾问头像，否则显示默认头像
            if (feedInfoViewData.isClick()) {
                loadPic(ivSaleAdviserAvatar, feedInfoViewData.getConsultantAvatar());
            } else {
                ivSaleAdviserAvatar.setImageResource(R.drawable.res_img_defult_avatar);
            }

            setFollowState(holder, feedInfoViewData.isFollow());

            // These IDs are the child views whose clicks reach the adapter's item child click
            // listener.
            holder.addOnClickListener(R.id.tv_follow);
            holder.addOnClickListener(R.id.ll_sale_adviser_info);
            holder.addOnClickListener(R.id.ll_play);
            holder.addOnClickListener(R.id.ll_text_convert);
            holder.addOnClickListener(R.id.iv_pic_one);
            holder.addOnClickListener(R.id.iv_pic_two);
            holder.addOnClickListener(R.id.iv_pic_three);
        }
    }

    /**
     * 处理关注状态控件
     */
    private void setFollowState(BaseViewHolder holder, boolean isFollow) {
        TextView mTvFollow = holder
                .getView(R.id.tv_follow);
        // Returns early for a layout without tv_follow, so refreshPartial does not fail on such a
        // row.
        if (mTvFollow == null) {
            return;
        }
        if (isFollow) {
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(Color.parseColor("#8592A6"));
        } else {
            mTvFollow.setText("+ 关注");
            mTvFollow.setTextColor(Color.parseColor("#008FBA"));
        }
    }

    /**
     * Loads a circular, center-cropped avatar, with the default avatar image used both while
     * loading and on error.
     */
    private void loadPic(ImageView imageView, String picUrl) {
        if (imageView != null) {
            GlideManager
                    .get(imageView.getContext())
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(R.drawable.res_img_defult_avatar)
                    .error(R.drawable.res_img_defult_avatar)
                    .isCircle()
                    .load(picUrl)
                    .into(imageView);
        }
    }

    /**
     * Fills the three fixed picture slots from the URL list.
     */
    private void feeddPic(BaseViewHolder holder,
                          List<String> list) {
        if (holder == null) {
            return;
        }
        ImageView ivPicOne = holder
                .getView(R.id.iv_pic_one);
        ImageView ivPicTwo = holder
                .getView(R.id.iv_pic_two);
        ImageView ivPicThree = holder
                .getView(R.id.iv_pic_three);

        // All three slots are made invisible first, so a reused row does not keep pictures from
        // the record it showed before.
        if (ivPicOne != null) {
            ivPicOne.setVisibility(View.INVISIBLE);
        }
        if (ivPicTwo != null) {
            ivPicTwo.setVisibility(View.INVISIBLE);
        }
        if (ivPicThree != null) {
            ivPicThree.setVisibility(View.INVISIBLE);
        }

        // Only indexes 0 to 2 have a slot; any later URLs fall to default and are skipped, and the
        // overflow hint counts them instead.
        for (int i = 0; i < list.size(); i++) {
            switch (i) {
                case 0:
                    ivPicOne.setVisibility(View.VISIBLE);
                    loadFeedPic(ivPicOne, list.get(i));
                    break;
                case 1:
                    ivPicTwo.setVisibility(View.VISIBLE);
                    loadFeedPic(ivPicTwo, list.get(i));
                    break;
                case 2:
                    ivPicThree.setVisibility(View.VISIBLE);
                    loadFeedPic(ivPicThree, list.get(i));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads a square-edged, center-cropped feed picture with the default picture image as both
     * placeholder and error image.
     */
    private void loadFeedPic(ImageView imageView, String picUrl) {
        if (imageView != null) {
            GlideManager
                    .get(imageView.getContext())
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .placeholder(R.drawable.res_ic_default_pic)
                    .error(R.drawable.res_ic_default_pic)
                    .load(picUrl)
                    .into(imageView);

        }
    }

    /**
     * Replaces the highlight word; only rows bound after this call use it.
     */
    public void setStrHighLightWords(String str) {
        strHighLight = str;
    }

    @Override
    protected Object convert(Object data) {
        return convertToRecord(data);
    }

    protected ISearchRecordsViewData convertToRecord(Object data) {
        // Returns the record only when its item type is SearchFeedInfoViewData's. Any other type, or
        // data that is not a record, gives null.
        if (data instanceof ISearchRecordsViewData) {
            ISearchRecordsViewData searchRecords = (ISearchRecordsViewData) data;
            if (searchRecords.getItemType() == SearchFeedInfoViewData.ITEM_TYPE) {
                return searchRecords;
            }
        }
        return null;
    }
}
