/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate.chat;

/**
 * A picture: the local file of a sent one, and its URL once uploaded.
 */
public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;
    private String remoteUrl;

    public EMImageMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
