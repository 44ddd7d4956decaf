package com.welreria.chat.model.vo;

/**
 * The chat peer's name, department, position and avatar.
 */
public class MessageUserInfoViewData {

    private String avatar;
    private String name;
    private String department;
    private String position;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }
}
