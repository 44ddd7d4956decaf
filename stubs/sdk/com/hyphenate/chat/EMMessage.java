/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One chat message between two IM ids.
 */
public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private String msgId;
    private String from;
    private String to;
    private Type type;
    private long msgTime;
    private EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private EMCallBack callback;

    private EMMessage() {
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return outgoing(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String to) {
        return outgoing(Type.IMAGE, new EMImageMessageBody(imageUri.getPath(), null), to);
    }

    private static EMMessage outgoing(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage();
        message.msgId = "local-" + System.nanoTime();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.type = type;
        message.body = body;
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    /** A message as the backend keeps it; a picture comes as its URL only. */
    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage();
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.msgTime = json.getLong("time");
        message.type = Type.valueOf(json.getString("type"));
        message.body = message.type == Type.IMAGE ? new EMImageMessageBody(null, json.optString("url", null))
                : new EMTextMessageBody(json.getString("text"));
        JSONObject attributes = json.optJSONObject("attributes");
        if (attributes != null) {
            for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.attributes.put(key, attributes.getString(key));
            }
        }
        return message;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("from", from).put("to", to).put("type", type.name())
                .put("attributes", new JSONObject(attributes));
        if (type == Type.IMAGE) {
            json.put("url", ((EMImageMessageBody) body).getRemoteUrl());
        } else {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        }
        return json;
    }

    void sent(String msgId, long msgTime) {
        this.msgId = msgId;
        this.msgTime = msgTime;
    }

    EMCallBack getCallback() {
        return callback;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** SEND for a message of the logged-in user. */
    public Direct direct() {
        return from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
    }

    /** Whether a voice message was listened to; this stand-in has none. */
    public boolean isListened() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().put("msgId", msgId).put("time", msgTime).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
