package com.welreria.search.model.vo;

import com.welreria.home.model.vo.HomeFeedListViewData;

/**
 * One feed row found by a search: a home feed row (so the row as JSON opens the home
 * customer-details page), and how many feeds the search found (getTotal).
 */
public class SearchFeedInfoViewData extends HomeFeedListViewData implements ISearchRecordsViewData {

    public static final int ITEM_TYPE = 30005;

    private int total;
    private int itemType = ITEM_TYPE;

    /**
     * How many feeds the search found.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void setItemType(int cellType) {
        itemType = cellType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
