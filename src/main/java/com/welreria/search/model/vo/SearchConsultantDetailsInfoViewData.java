/*
 * Holds the fields of one adviser card. No constructor or setter here assigns them.
 * SearchConsultantInfoResponse, the answer of getConsultantInfoData, extends this class, so the
 * parsed answer serves as the card itself.
 */
package com.welreria.search.model.vo;

/**
 * The adviser card.
 */
public class SearchConsultantDetailsInfoViewData {

    private String name;
    private String company;
    private String department;
    private String wxName;
    private String avatar;
    private String mobile;
    private String openId;

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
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
