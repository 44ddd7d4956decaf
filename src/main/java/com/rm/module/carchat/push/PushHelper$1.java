package com.rm.module.carchat.push;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.util.StringUtil;

/**
 * Drives push setup. Message 1 polls for the device id, and message 2 retries registration.
 */
class PushHelper$1 extends Handler {
    final PushHelper this$0;

    PushHelper$1(PushHelper helper) {
        this.this$0 = helper;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Unknown message codes are ignored.
            default:
                return;
            // Polls once per second while the id is empty. After the fifth empty try it stops and
            // reports getDeviceFailed. A non-empty id goes to getDeviceSuccess.
            case 1:
                if (PushHelper.access$000(this.this$0) != null)
                    PushHelper.access$102(this.this$0, PushHelper.access$000(this.this$0).getDeviceId());
                PushHelper.access$208(this.this$0);
                Log.d("PushHelper", "第" + PushHelper.access$200(this.this$0) + "次获取deviceID");
                if (StringUtil.isEmpty(PushHelper.access$100(this.this$0))) {
                    if (PushHelper.access$200(this.this$0) >= 5) {
                        PushHelper.access$300(this.this$0);
                        Log.d("PushHelper", "getDeviceFailed超过次数-结束");
                        PushHelper.access$400(this.this$0).getDeviceFailed();
                    }
                    else {
                        PushHelper.access$500(this.this$0).sendEmptyMessageDelayed(1, 1000L);
                    }
                }
                else if (PushHelper.access$400(this.this$0) != null) {
                    PushHelper.access$300(this.this$0);
                    PushHelper.access$400(this.this$0).getDeviceSuccess(PushHelper.access$100(this.this$0));
                }
                break;
            // Gives up only once the logged retry count exceeds 5, whereas the device id poll
            // stops at 5.
            case 2:
                Log.d("PushHelper", "第" + PushHelper.access$600(this.this$0) + "次重试注册alipush    ");
                if (PushHelper.access$600(this.this$0) > 5) {
                    Log.d("PushHelper", "register超过次数-结束");
                    PushHelper.access$300(this.this$0);
                    PushHelper.access$400(this.this$0).getDeviceFailed();
                }
                else {
                    PushHelper.access$700(this.this$0);
                    PushHelper.access$608(this.this$0);
                }
                break;
            }
    }
}
