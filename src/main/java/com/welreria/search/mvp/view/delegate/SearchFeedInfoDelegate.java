/*
 * Renders the feed section as a nested list. Each bind builds a fresh adapter of
 * SearchFeedItemDelegate rows and routes taps on a row's children to onRowChildClick. Follow,
 * adviser, voice-text and picture taps go to the listener given at construction, while the play
 * button toggles playback on the shared MediaPlayUtils player. The section's "more" button shows
 * only when the found total exceeds the rows held.
 */
package com.welreria.search.mvp.view.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.welreria.search.R;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchFeedInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.utils.MediaPlayUtils;

import java.util.List;

/**
 * The section of feeds on the search page: the first feed rows found, drawn as on the more-results
 * page. A row's voice note plays here; its follow label, adviser, voice text and pictures go to the
 * page's listener. The section's "more" (rl_more) is left to the page.
 */
public class SearchFeedInfoDelegate extends ItemViewDelegate<SearchInfoListViewData> {

    /**
     * What a feed row's children ask of the page. followstatus is 1 when the row's customer is
     * followed; adapter is the section's list of feed rows.
     */
    public interface DelegateItemChildClickListener {
        void onCancelFollowClick(BaseQuickAdapter adapter, int followstatus, SearchFeedInfoViewData data);

        void onSaleAdviserClick(SearchFeedInfoViewData data);

        void onConvertTextClick(SearchFeedInfoViewData data, String voiceText);

        /**
         * position is the tapped picture's index into list, from 0 to 2.
         */
        void onPictureBrowseClick(int position, List<String> list);
    }

    /**
     * Receives every child tap except play, which this delegate handles itself.
     */
    private final DelegateItemChildClickListener listener;

    public SearchFeedInfoDelegate(DelegateItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_item_search_feed_section;
    }

    @Override
    protected SearchInfoListViewData convert(Object item) {
        // Only TYPE_FEED sections are claimed, so the other section delegates handle the remaining
        // search types of the same class.
        if (item instanceof SearchInfoListViewData
                && SearchInfoListViewData.TYPE_FEED.equals(((SearchInfoListViewData) item).getSearchType())) {
            return (SearchInfoListViewData) item;
        }
        return null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, SearchInfoListViewData data) {
        RecyclerView list = holder.getView(R.id.rv_feed);
        // A new adapter is made on every bind, so a recycled holder never keeps the previous
        // section's rows. The section's keyword is handed to the row delegate.
        RecyclerMultiItemTypeAdapter<ISearchRecordsViewData> rows = new RecyclerMultiItemTypeAdapter<>();
        rows.addItemType(new SearchFeedItemDelegate(data.getKey()));
        rows.setOnItemChildClickListener(this::onRowChildClick);
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the inner list moves with the outer page instead of scrolling
        // on its own.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(rows);
        rows.setNewData(data.getList());
        // For example, a total of 8 with 3 rows held shows "more", while a total of 3 with 3 rows
        // hides it.
        holder.getView(R.id.rl_more).setVisibility(data.getTotal() > data.getList().size() ? View.VISIBLE : View.GONE);
        // Registering rl_more as a child click lets the outer adapter's listener handle it.
        holder.addOnClickListener(R.id.rl_more);
    }

    private void onRowChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read by position from the adapter that was tapped, so it is the row shown at
        // tap time.
        SearchFeedInfoViewData data = (SearchFeedInfoViewData) adapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.tv_follow) {
            // The follow state goes out as 1 when the customer is followed and 0 otherwise,
            // together with the adapter that holds the row.
            listener.onCancelFollowClick(adapter, data.isFollow() ? 1 : 0, data);
        } else if (id == R.id.ll_sale_adviser_info) {
            listener.onSaleAdviserClick(data);
        } else if (id == R.id.ll_play) {
            MediaPlayUtils player = MediaPlayUtils.getInstance(view.getContext());
            // Tapping the note that is playing stops it, and tapping any other note switches to
            // that one. Notes are told apart by URL, so two rows with the same URL count as one
            // note.
            boolean playingThis = player.isPlaying() && TextUtils.equals(data.getVoiceUrl(), player.getCurrentPlayingId());
            // No listener is passed to play, so this row hears nothing of readiness, completion or
            // errors.
            player.stop();
            if (!playingThis) {
                player.play(data.getVoiceUrl(), null);
            }
        } else if (id == R.id.ll_text_convert) {
            listener.onConvertTextClick(data, data.getVoiceContent());
        } else if (id == R.id.iv_pic_one) {
            // Each picture view sends its own fixed index (0, 1 or 2) with the whole list, so the
            // viewer opens at the tapped picture.
            listener.onPictureBrowseClick(0, data.getFeedPicList());
        } else if (id == R.id.iv_pic_two) {
            listener.onPictureBrowseClick(1, data.getFeedPicList());
        } else if (id == R.id.iv_pic_three) {
            listener.onPictureBrowseClick(2, data.getFeedPicList());
        }
    }
}
