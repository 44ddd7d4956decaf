package com.welreria.chat.model.bo;

/**
 * One conversation of the Message tab: the peer and the last message.
 */
public class MessageIMChatListResponse {

    private String toEasemobId;
    private String name;
    private String avatar;
    private String content;
    private String updateTime;

    public String getToEasemobId() {
        return toEasemobId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
