package com.rm.module.carchat.push.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.PushEventHandlerService;
import com.rm.lib.res.r.provider.PushService;
import com.rm.module.carchat.push.PushHelper;
import com.rm.module.carchat.push.PushInitCallBack;

/**
 * The push service the Application starts: the push event service subscribes to the push receiver's
 * events, and the push SDK is set up through PushHelper, which reports the device id here.
 */
@Route(path = "/RPush/pushService")
public class PushServiceImpl implements PushService, PushInitCallBack {

    private static final String TAG = "PushServiceImpl";

    private Context context;
    private PushHelper pushHelper;
    private String deviceId;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Runs on the main thread, once; a second call does nothing.
     */
    @Override
    public void initPushEvent() {
        RouterManager.getInstance().getService(PushEventHandlerService.class);
        if (pushHelper == null) {
            pushHelper = new PushHelper(context, this);
            pushHelper.initPush();
        }
    }

    @Override
    public void destroy() {
        if (pushHelper != null) {
            pushHelper.release();
            pushHelper = null;
        }
    }

    /**
     * The extras of the page the push names, as the push event service reads them.
     */
    @Override
    public Bundle getPushBundle(String pushMessage, boolean isNotification) {
        PushEventHandlerService eventHandler = RouterManager.getInstance().getService(PushEventHandlerService.class);
        return eventHandler == null ? new Bundle() : eventHandler.getPushBundle(pushMessage, false);
    }

    @Override
    public void getDeviceSuccess(String deviceId) {
        Log.d(TAG, "push deviceId: " + deviceId);
        this.deviceId = deviceId;
    }

    @Override
    public void getDeviceFailed() {
        Log.e(TAG, "push registration failed, no deviceId");
    }

    /**
     * @return the device id the push SDK gave, or null before it gave one
     */
    public String getDeviceId() {
        return deviceId;
    }
}
