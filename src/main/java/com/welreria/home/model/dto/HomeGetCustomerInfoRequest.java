package com.welreria.home.model.dto;

/**
 * Body of POST /rfriend/app/customer/info: the customer's (encrypted) number.
 */
public class HomeGetCustomerInfoRequest {

    private final String customerNoEncrypt;

    public HomeGetCustomerInfoRequest(String customerNoEncrypt) {
        this.customerNoEncrypt = customerNoEncrypt;
    }
}
