package com.welreria.search.model.dto;

/**
 * Body of the more-results searches by mobile, location, customer name and consultant name: one
 * page of the values that hold the criteria, among all customers or only the followed ones.
 */
public class SearchRequest {

    public static final int PAGE_SIZE = 10;

    private final String searchCriteria;
    private final String focus;
    private final int pageIndex;
    private final int pageSize = PAGE_SIZE;

    public SearchRequest(String searchCriteria, String focus, int pageIndex) {
        this.searchCriteria = searchCriteria;
        this.focus = focus;
        this.pageIndex = pageIndex;
    }
}
