package com.welreria.search.mvp.view.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.rm.lib.basemodule.route.RouterManager;
import com.welreria.search.R;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.provider.SearchRouteProviderImpl;
import com.welreria.search.utils.KeyWordUtils;

/**
 * A section of the search page that lists values of one kind (mobile numbers, locations, customer
 * or adviser names) with the keyword marked. A value's tap opens the more-results page on the
 * feeds that hold it; the section's "more" (rl_more) is left to the page, and shows only when the
 * section holds fewer values than were found.
 */
public abstract class SearchInfoSectionDelegate extends ItemViewDelegate<SearchInfoListViewData> {

    private final String focus;
    private final String searchType;
    private final String title;

    protected SearchInfoSectionDelegate(String focus, String searchType, String title) {
        this.focus = focus;
        this.searchType = searchType;
        this.title = title;
    }

    /** The value a row of this section shows. */
    protected abstract String valueOf(ISearchRecordsViewData record);

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_item_search_info;
    }

    @Override
    protected SearchInfoListViewData convert(Object item) {
        if (item instanceof SearchInfoListViewData && searchType.equals(((SearchInfoListViewData) item).getSearchType())) {
            return (SearchInfoListViewData) item;
        }
        return null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, SearchInfoListViewData data) {
        holder.setText(R.id.tv_title, title);
        LinearLayout rows = holder.getView(R.id.ll_content);
        rows.removeAllViews();
        for (ISearchRecordsViewData record : data.getList()) {
            String value = valueOf(record);
            TextView row = (TextView) LayoutInflater.from(rows.getContext()).inflate(R.layout.search_item_search_info_row, rows, false);
            KeyWordUtils.setContentHightLight(row, data.getKey(), value);
            row.setOnClickListener(v -> openFeedSearch(value));
            rows.addView(row);
        }
        holder.getView(R.id.rl_more).setVisibility(data.getTotal() > data.getList().size() ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.rl_more);
    }

    private void openFeedSearch(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(SearchRouteProviderImpl.KEY_SEARCH_TYPE, SearchInfoListViewData.TYPE_FEED);
        bundle.putString(SearchRouteProviderImpl.KEY_SEARCH_CRITERIA, value);
        bundle.putString(SearchRouteProviderImpl.KEY_SEARCH_IS_FOLLOW, focus);
        bundle.putString(SearchRouteProviderImpl.KEY_SEARCH_CHECK_MORE, "0");
        RouterManager.getInstance().navigation(SearchRouteProviderImpl.FEED_MORE_PAGE_PATH, bundle);
    }
}
