package com.welreria.home.model.dto;

/**
 * Body of POST /rfriend/app/user/focus: follow or unfollow a customer.
 */
public class HomeFollowRequest {

    private final String customerNo;
    private final boolean follow;

    public HomeFollowRequest(String customerNo, boolean follow) {
        this.customerNo = customerNo;
        this.follow = follow;
    }
}
