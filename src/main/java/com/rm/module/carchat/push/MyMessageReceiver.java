/*
 * Receives callbacks from the push SDK's MessageReceiver base, logs each one, and forwards four of
 * them to the default EventBus as PushEvent objects for subscribers elsewhere. The first PushEvent
 * argument, 1 to 4, tells which callback produced the event; in-app receipt and removal are only
 * logged.
 */
package com.rm.module.carchat.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.rm.module.carchat.push.bean.PushEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageReceiver extends MessageReceiver {

    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";
    /**
     * Constant true, so setLog always writes, at error level through Log.e under the tag
     * MyMessageReceiver rather than REC_TAG.
     */
    public static final boolean isLog = true;

    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {
        setLog("Receive notification, " + "title: " + title + ", " + "summary: " + summary + ", " + "extraMap: " + extraMap);
        // Here the extras arrive as a Map and go in the third argument; the opened and clicked
        // callbacks get them as a String and put it in the second.
        PushEvent pushEvent = new PushEvent(1,"",extraMap,null);
        EventBus.getDefault().post(pushEvent);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        setLog("onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // Type 2 carries the whole CPushMessage in the fourth argument and no extras.
        PushEvent pushEvent = new PushEvent(2,"",null,cPushMessage);
        EventBus.getDefault().post(pushEvent);
    }

    /**
     * 从通知栏打开通知的扩展处理
     *
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary,
                                     String extraMap) {

        setLog("onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        PushEvent pushEvent = new PushEvent(3,extraMap,null,null);
        EventBus.getDefault().post(pushEvent);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        setLog("onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        PushEvent pushEvent = new PushEvent(4,extraMap,null,null);

        EventBus.getDefault().post(pushEvent);
    }

    /**
     * Posts nothing, so EventBus subscribers never see notifications received in the app or
     * removals.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        setLog("onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap +
                ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        setLog("onNotificationRemoved");
    }


    public void setLog(String content){
        if(isLog){
            Log.e("MyMessageReceiver",content);
        }
    }
}
