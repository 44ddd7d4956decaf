/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate.chat;

import java.util.List;

/**
 * The chat with one peer.
 */
public class EMConversation {

    private final EMChatManager chatManager;
    private final String conversationId;

    EMConversation(EMChatManager chatManager, String conversationId) {
        this.chatManager = chatManager;
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    /**
     * Up to pageSize messages before startMsgId (the newest ones for an empty id), oldest first.
     * It waits for the backend: call it off the main thread.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return chatManager.history(conversationId, startMsgId, pageSize);
    }

    public int getUnreadMsgCount() {
        return chatManager.unread(conversationId);
    }

    public void markAllMessagesAsRead() {
        chatManager.markRead(conversationId);
    }
}
