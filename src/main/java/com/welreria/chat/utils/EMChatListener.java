/*
 * Implements the Hyphenate SDK message listener so it can be registered to receive chat events.
 * The received, command, read, delivered, recalled and changed callbacks make no use of the
 * messages passed to them. The two group read-ack callbacks hand off to the default methods that
 * EMMessageListener itself declares.
 */
package com.welreria.chat.utils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.NullCheckGuard;

/**
 * Holds no fields, so a single instance can serve wherever the listener is registered.
 */
public class EMChatListener implements EMMessageListener {

    public EMChatListener() {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    @Override
    public void onGroupMessageRead(List<EMGroupReadAck> list) {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        // Passes the acks on to the interface's default method rather than handling them here, so
        // any behavior defined there still applies; removing this call drops it.
        EMMessageListener.super.onGroupMessageRead(list);
    }

    @Override
    public void onReadAckForGroupMessageUpdated() {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        // Same hand-off as in onGroupMessageRead: the update notification goes to the interface's
        // default method.
        EMMessageListener.super.onReadAckForGroupMessageUpdated();
    }

}
