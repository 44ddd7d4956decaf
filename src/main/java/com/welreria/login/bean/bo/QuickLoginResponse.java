/*
 * Holds the fields of a successful login and offers them only through getters. Nothing in the
 * class sets them, so they come from whatever builds the object from the response.
 * LoginServiceImpl.saveLogin stores all seven.
 */
package com.welreria.login.bean.bo;

/**
 * The logged-in consultant, from POST /rfriend/app/login.
 */
public class QuickLoginResponse {

    private String token;
    private String userId;
    private String phone;
    private String name;
    private String photoUrl;
    private String roleCode;
    private String easemobId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getEasemobId() {
        return easemobId;
    }
}
