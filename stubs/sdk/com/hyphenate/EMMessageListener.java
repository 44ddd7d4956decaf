/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate;

import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told about messages: received ones come from the backend on the main thread.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);

    default void onGroupMessageRead(List<EMGroupReadAck> groupReadAcks) {
    }

    default void onReadAckForGroupMessageUpdated() {
    }
}
