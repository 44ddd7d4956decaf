/*
 * Holds the adviser card's fields, read only through getters. HomeConsultantInfoResponse extends
 * it unchanged, so the response body can be shown as it arrives.
 */
package com.welreria.home.model.vo;

/**
 * The adviser card.
 */
public class HomeConsultantInfoViewData {

    private String name;
    private String department;
    private String position;
    private String wxName;
    private String avatar;
    private String mobile;
    /**
     * The only field used to reach the adviser over IM.
     */
    private String openId;

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getWxName() {
        return wxName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The adviser's IM id.
     */
    public String getOpenId() {
        return openId;
    }
}
