package com.welreria.search.model.dto;

/**
 * Body of POST /rfriend/app/user/saicUser: the adviser's id.
 */
public class SearchGetConsultantInfoRequest {

    private final String saic;

    public SearchGetConsultantInfoRequest(String saic) {
        this.saic = saic;
    }
}
