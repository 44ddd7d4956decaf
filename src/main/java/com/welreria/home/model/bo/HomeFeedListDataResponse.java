/*
 * One page of a feed as the server returns it, with the total count that decides whether more
 * pages follow.
 */
package com.welreria.home.model.bo;

import com.welreria.home.model.vo.HomeFeedListViewData;

import java.util.List;

/**
 * One page of feeds.
 */
public class HomeFeedListDataResponse {

    private int total;
    private int pageNo;
    private int pageSize;
    private List<HomeFeedListViewData> list;

    public int getTotal() {
        return total;
    }

    public List<HomeFeedListViewData> getList() {
        return list;
    }

    /**
     * Whether no page follows this one.
     */
    public boolean isLastPage() {
        // For example, with page size 10 and total 25, page 3 gives 30 >= 25, so it is the last
        // page, while page 2 gives 20 < 25. With total 0, every page is the last.
        return pageNo * pageSize >= total;
    }
}
