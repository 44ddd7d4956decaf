package com.welreria.chat.model.dto;

/**
 * The IM ids ("a,b,c") whose user info is asked for.
 */
public class MessageGetIMUserInfoRequest {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
