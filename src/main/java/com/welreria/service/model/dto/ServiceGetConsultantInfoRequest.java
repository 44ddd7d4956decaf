package com.welreria.service.model.dto;

/**
 * Body of POST /rfriend/app/user/saicUser: the consultant's id.
 */
public class ServiceGetConsultantInfoRequest {

    private final String saic;

    public ServiceGetConsultantInfoRequest(String userId) {
        this.saic = userId;
    }
}
