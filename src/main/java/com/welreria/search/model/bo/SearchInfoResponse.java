package com.welreria.search.model.bo;

/**
 * The first search of a keyword: the first rows of each kind, with each kind's total.
 */
public class SearchInfoResponse {

    private SearchMoreResponse userMobile;
    private SearchMoreResponse location;
    private SearchMoreResponse customerName;
    private SearchMoreResponse userName;
    private SearchFocusFeedResponse feed;

    public SearchMoreResponse getUserMobile() {
        return userMobile;
    }

    public SearchMoreResponse getLocation() {
        return location;
    }

    public SearchMoreResponse getCustomerName() {
        return customerName;
    }

    public SearchMoreResponse getUserName() {
        return userName;
    }

    public SearchFocusFeedResponse getFeed() {
        return feed;
    }
}
