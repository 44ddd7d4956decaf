package com.welreria.search.model.bo;

import com.welreria.search.model.vo.SearchFeedInfoViewData;

import java.util.List;

/**
 * One page of the feeds that hold the keyword.
 */
public class SearchFocusFeedResponse {

    private int total;
    private int pageNo;
    private int pageSize;
    private List<SearchFeedInfoViewData> list;

    public int getTotal() {
        return total;
    }

    public List<SearchFeedInfoViewData> getList() {
        return list;
    }

    /**
     * Whether no page follows this one.
     */
    public boolean isLastPage() {
        return pageNo * pageSize >= total;
    }
}
