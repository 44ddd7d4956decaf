package com.welreria.mine.model.dto;

/**
 * Body of POST /rfriend/app/user/update: the WeChat ID ("name") or the avatar URL; a field left
 * unset is not changed.
 */
public class ModifyUserInfoRequest {

    private String name;
    private String avatar;

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
