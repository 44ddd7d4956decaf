package com.rm.module.carchat.push.bean;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * A push callback on the EventBus. type: 1 notification, 2 message, 3 opened, 4 clicked with no
 * action. Opened and clicked events carry the extras as a JSON string, notifications as a map.
 */
public class PushEvent {

    private final int type;
    private final String extraStr;
    private final Map<String, String> extraMap;
    private final CPushMessage message;

    public PushEvent(int type, String extraStr, Map<String, String> extraMap, CPushMessage message) {
        this.type = type;
        this.extraStr = extraStr;
        this.extraMap = extraMap;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getExtraStr() {
        return extraStr;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public CPushMessage getMessage() {
        return message;
    }
}
