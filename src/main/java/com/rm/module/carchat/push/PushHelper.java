/*
 * Registers the device with the push SDK at the host BaseUrlConfig gives, then registers the
 * vendor channels and polls the SDK for the device id. Failed registrations and the polling both
 * run as messages on one handler, so release() clearing its queue stops both at once. The device
 * id, or failure once the tries run out, goes to the PushInitCallBack. initPush must run first, as
 * it sets the service that the registration and the polling use.
 */
package com.rm.module.carchat.push;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.locator.CommonLocator;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.rm.lib.res.r.BaseUrlConfig;

/**
 * Sets up the push SDK: registers the device (RegisterCallback hears the outcome and retries a failed
 * registration through PushHandler), then polls for the device id and reports it, or the failure,
 * to the PushInitCallBack. Create it on the main thread: its handler runs there.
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
    /**
     * Incremented before each check, so reads 1 to 4 that find no id reschedule and the fifth
     * reports failure: at most five reads, the last about four seconds after the first.
     */
    private int getDeviceIdCount;
    /**
     * Read before it is incremented, so retries run at counts 0 to 5, six in all after the first
     * registration, and the seventh failure reports failure.
     */
    private int registerCount;

    public PushHelper(Context context, PushInitCallBack pushInitCallBack) {
        this.context = context.getApplicationContext();
        this.pushInitCallBack = pushInitCallBack;
        this.handler = new PushHandler();
    }

    /**
     * The push SDK's service, as its service locator gives it.
     */
    public static CloudPushService getCloudPushService() {
        return (CloudPushService) CommonLocator.getService();
    }

    public void initPush() {
        pushService = getCloudPushService();
        // The server is set before register() so that registration goes to that host.
        pushService.setPushServer(BaseUrlConfig.getRFriendBaseHost());
        register();
    }

    /**
     * Stops the polling and retrying; nothing more is reported.
     */
    public void release() {
        // A null token removes every pending message, both polls (1) and retries (2).
        handler.removeCallbacksAndMessages(null);
    }

    private void register() {
        pushService.register(context, new RegisterCallback());
    }

    private class PushHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                default:
                    return;
                // Poll: reads the id and either reports it, gives up, or tries again one second
                // later.
                case 1:
                    if (pushService != null)
                        deviceId = pushService.getDeviceId();
                    getDeviceIdCount++;
                    Log.d("PushHelper", "第" + getDeviceIdCount + "次获取deviceID");
                    if (StringUtil.isEmpty(deviceId)) {
                        if (getDeviceIdCount >= 5) {
                            release();
                            Log.d("PushHelper", "getDeviceFailed超过次数-结束");
                            pushInitCallBack.getDeviceFailed();
                        }
                        else {
                            handler.sendEmptyMessageDelayed(1, 1000L);
                        }
                    }
                    else if (pushInitCallBack != null) {
                        release();
                        pushInitCallBack.getDeviceSuccess(deviceId);
                    }
                    break;
                // Retry: the failure callback posts this message with no delay, so retries follow
                // each failure at once.
                case 2:
                    Log.d("PushHelper", "第" + registerCount + "次重试注册alipush    ");
                    if (registerCount > 5) {
                        Log.d("PushHelper", "register超过次数-结束");
                        release();
                        pushInitCallBack.getDeviceFailed();
                    }
                    else {
                        register();
                        registerCount++;
                    }
                    break;
                }
        }
    }

    private class RegisterCallback implements CommonCallback {

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onSuccess(String response) {
            Log.d("PushHelper", "init cloudchannel success  " + response);
            // Vendor channels are registered only after the main channel's registration succeeds.
            MiPushRegister.register(context, miId, miKey);
            HuaWeiRegister.register((Application) context);
            OppoRegister.register(context, oppoKey, oppoSecret);
            MeizuRegister.register(context, meizuId, meizuKey);
            VivoRegister.register(context);
            handler.sendEmptyMessage(1);
        }
    }
}
