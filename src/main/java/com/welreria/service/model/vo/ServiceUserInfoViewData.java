package com.welreria.service.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * The user card of a row: a customer's profile (mobile, WeChat, area) or a consultant's card
 * (name, avatar, department, position, mobile, WeChat).
 */
public class ServiceUserInfoViewData {

    private String name;
    private String avatar;
    private String department;
    private String position;
    private String mobile;
    @SerializedName(value = "wxName", alternate = "wx")
    private String wxName;
    private String area;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWxName() {
        return wxName;
    }

    public String getArea() {
        return area;
    }
}
