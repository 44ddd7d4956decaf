/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only
 * the members the app calls, written from its callers.
 */
package com.alibaba.sdk.android.push.notification;

/**
 * A pass-through push message.
 */
public class CPushMessage {

    private final String messageId;
    private final String title;
    private final String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
