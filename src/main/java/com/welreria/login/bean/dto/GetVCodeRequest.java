/*
 * Carries only the phone number the verification code goes to; the value is fixed once the object
 * is built.
 */
package com.welreria.login.bean.dto;

/**
 * Body of POST /rfriend/app/code.
 */
public class GetVCodeRequest {

    private final String phone;

    public GetVCodeRequest(String phone) {
        this.phone = phone;
    }
}
