/*
 * Holds seven read-only profile strings for the Mine tab. Nothing in the class sets them, so they
 * are filled by whatever builds the object from the response. UserInfoResponse extends this class,
 * so parsed profiles can go straight to the view.
 */
package com.welreria.mine.model.vo;

/**
 * The signed-in consultant's profile, as the Mine tab shows it.
 */
public class UserInfoViewData {

    private String userName;
    private String mobile;
    private String weChatName;
    private String email;
    private String department;
    private String position;
    private String avatar;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public String getEmail() {
        return email;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The avatar picture's URL.
     */
    public String getAvatar() {
        return avatar;
    }
}
