/*
 * Turns raw push message strings into handling, main dispatch or a Bundle, and reports push events
 * keyed by group and id with string attributes, alongside the device id.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * @description push回调服务Service
 */
public interface PushEventHandlerService extends IProvider {

    void handleRwPushMessage(String pushMessage,boolean isFromTaskbarPush);

    void handleRwPushMessageToMainDispatch(String pushMessage);

    String getDeviceId();

    void postPushEvent(String eventGroup, String eventId, Map<String, String> events);

    Bundle getPushBundle(String pushMessage, boolean isRUrl);
}
