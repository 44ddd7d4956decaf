package com.welreria.service.model.bo;

import java.util.List;

/**
 * The Service tab (GET /rfriend/order/home): the newest service orders and agreements.
 */
public class ServiceAgreementAndServiceResponse {

    private List<ServiceServiceListResponse> orderList;
    private List<ServiceAgreementListResponse> contractList;

    public List<ServiceServiceListResponse> getOrderList() {
        return orderList;
    }

    public List<ServiceAgreementListResponse> getContractList() {
        return contractList;
    }
}
