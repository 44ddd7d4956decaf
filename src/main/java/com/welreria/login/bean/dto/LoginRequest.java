package com.welreria.login.bean.dto;

/**
 * Body of POST /rfriend/app/login: the phone and the code sent to it.
 */
public class LoginRequest {

    private final String phone;
    private final String code;

    public LoginRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
