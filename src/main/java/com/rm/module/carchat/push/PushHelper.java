package com.rm.module.carchat.push;

import android.content.Context;
import android.os.Handler;

import com.alibaba.sdk.android.ams.common.locator.CommonLocator;
import com.alibaba.sdk.android.push.CloudPushService;
import com.rm.lib.res.r.BaseUrlConfig;

/**
 * Sets up the push SDK: registers the device (PushHelper$2 hears the outcome and retries a failed
 * registration through PushHelper$1), then polls for the device id and reports it, or the failure,
 * to the PushInitCallBack. Create it on the main thread: its handler runs there.
 * PushHelper$1 and PushHelper$2 are its handler and callback, reaching its state through the
 * access$NNN methods below; so it holds no anonymous or inner class of its own.
 */
public class PushHelper {

    /**
     * The vendor channels' keys are issued to each app by each phone vendor; this build has none,
     * and the vendor channels work only on their own phones.
     */
    private static final String NO_KEY = "";

    private final Context context;
    private final PushInitCallBack pushInitCallBack;
    private final Handler handler;
    private final String miId = NO_KEY;
    private final String miKey = NO_KEY;
    private final String oppoKey = NO_KEY;
    private final String oppoSecret = NO_KEY;
    private final String meizuId = NO_KEY;
    private final String meizuKey = NO_KEY;
    private CloudPushService pushService;
    private String deviceId;
    private int getDeviceIdCount;
    private int registerCount;

    public PushHelper(Context context, PushInitCallBack pushInitCallBack) {
        this.context = context.getApplicationContext();
        this.pushInitCallBack = pushInitCallBack;
        this.handler = new PushHelper$1(this);
    }

    /**
     * The push SDK's service, as its service locator gives it.
     */
    public static CloudPushService getCloudPushService() {
        return (CloudPushService) CommonLocator.getService();
    }

    public void initPush() {
        pushService = getCloudPushService();
        pushService.setPushServer(BaseUrlConfig.getRFriendBaseHost());
        register();
    }

    /**
     * Stops the polling and retrying; nothing more is reported.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private void register() {
        pushService.register(context, new PushHelper$2(this));
    }

    static CloudPushService access$000(PushHelper helper) {
        return helper.pushService;
    }

    static String access$100(PushHelper helper) {
        return helper.deviceId;
    }

    static String access$102(PushHelper helper, String deviceId) {
        helper.deviceId = deviceId;
        return deviceId;
    }

    static int access$200(PushHelper helper) {
        return helper.getDeviceIdCount;
    }

    static int access$208(PushHelper helper) {
        return helper.getDeviceIdCount++;
    }

    static void access$300(PushHelper helper) {
        helper.release();
    }

    static PushInitCallBack access$400(PushHelper helper) {
        return helper.pushInitCallBack;
    }

    static Handler access$500(PushHelper helper) {
        return helper.handler;
    }

    static int access$600(PushHelper helper) {
        return helper.registerCount;
    }

    static int access$608(PushHelper helper) {
        return helper.registerCount++;
    }

    static void access$700(PushHelper helper) {
        helper.register();
    }

    static Context access$800(PushHelper helper) {
        return helper.context;
    }

    static String access$900(PushHelper helper) {
        return helper.miId;
    }

    static String access$1000(PushHelper helper) {
        return helper.miKey;
    }

    static String access$1100(PushHelper helper) {
        return helper.oppoKey;
    }

    static String access$1200(PushHelper helper) {
        return helper.oppoSecret;
    }

    static String access$1300(PushHelper helper) {
        return helper.meizuId;
    }

    static String access$1400(PushHelper helper) {
        return helper.meizuKey;
    }
}
