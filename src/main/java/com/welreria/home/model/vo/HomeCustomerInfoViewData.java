/*
 * Holds the customer's profile fields for the About page, read only through getters.
 * HomeCustomerInfoResponse extends it unchanged.
 */
package com.welreria.home.model.vo;

/**
 * The customer's About page.
 */
public class HomeCustomerInfoViewData {

    private String mobile;
    private String wx;
    private String sex;
    /**
     * A primitive, so it reads 0 when the response leaves it out.
     */
    private int age;
    private String area;

    public String getMobile() {
        return mobile;
    }

    public String getWx() {
        return wx;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }
}
