/*
 * A write-only request body: its setters fill in one chat's last message, sent from ownerEasemobId
 * to toEasemobId, and nothing in the class reads them back.
 */
package com.welreria.chat.model.dto;

/**
 * Body of PUT /rfriend/system/sysUserEasemob: the last message of a chat.
 */
public class MessagePutIMChatInfoRequest {

    private String content;
    private String ownerEasemobId;
    private String toEasemobId;
    /**
     * Stored as a String; the class imposes no time format.
     */
    private String updateTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOwnerEasemobId(String ownerEasemobId) {
        this.ownerEasemobId = ownerEasemobId;
    }

    public void setToEasemobId(String toEasemobId) {
        this.toEasemobId = toEasemobId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
