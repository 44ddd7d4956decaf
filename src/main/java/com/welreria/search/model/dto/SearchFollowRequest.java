package com.welreria.search.model.dto;

/**
 * Body of POST /rfriend/app/user/focus: follow (true) or unfollow a customer.
 */
public class SearchFollowRequest {

    private final String customerNo;
    private final boolean follow;

    public SearchFollowRequest(String customerNo, boolean follow) {
        this.customerNo = customerNo;
        this.follow = follow;
    }
}
