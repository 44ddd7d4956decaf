/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

/**
 * The IM client: who is logged in, and the chat manager.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private EMOptions options = new EMOptions();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    /**
     * Logs the user in: what the backend holds unread for them counts unread, and from then on,
     * messages to them reach the listeners.
     */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        chatManager.startFrom(username);
        chatManager.startReceiving();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Logs the user out; their unread counts are forgotten.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.forgetUnread();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    String restServer() {
        return options.getRestServer();
    }
}
