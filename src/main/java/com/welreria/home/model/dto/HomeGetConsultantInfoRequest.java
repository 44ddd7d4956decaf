package com.welreria.home.model.dto;

/**
 * Body of POST /rfriend/app/user/saicUser: the adviser's id.
 */
public class HomeGetConsultantInfoRequest {

    private final String saic;

    public HomeGetConsultantInfoRequest(String saic) {
        this.saic = saic;
    }
}
