package com.welreria.search.model.vo;

import java.util.List;

/**
 * One section of the search page: the rows of one kind (getSearchType) that hold the keyword
 * (getKey), the first few of getTotal.
 */
public class SearchInfoListViewData {

    public static final String TYPE_MOBILE = "userMobile";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_CUSTOMER = "customerName";
    public static final String TYPE_CONSULTANT = "userName";
    public static final String TYPE_FEED = "feed";

    private final String searchType;
    private final String key;
    private final int total;
    private final List<ISearchRecordsViewData> list;

    public SearchInfoListViewData(String searchType, String key, int total, List<ISearchRecordsViewData> list) {
        this.searchType = searchType;
        this.key = key;
        this.total = total;
        this.list = list;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getKey() {
        return key;
    }

    public int getTotal() {
        return total;
    }

    public List<ISearchRecordsViewData> getList() {
        return list;
    }
}
