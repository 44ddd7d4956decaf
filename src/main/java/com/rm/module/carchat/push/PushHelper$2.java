package com.rm.module.carchat.push;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;

/**
 * Receives the cloud channel init result and feeds the next step to the handler.
 */
class PushHelper$2 implements CommonCallback {
    final PushHelper this$0;

    PushHelper$2(PushHelper helper) {
        this.this$0 = helper;
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // A failed init posts message 2, which retries registration up to the limit.
        PushHelper.access$500(this.this$0).sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(String response) {
        Log.d("PushHelper", "init cloudchannel success  " + response);
        // Vendor channels are registered only after the cloud channel is up. Device id polling
        // then starts through message 1.
        MiPushRegister.register(PushHelper.access$800(this.this$0), PushHelper.access$900(this.this$0), PushHelper.access$1000(this.this$0));
        // The context here must be an Application, or this cast throws.
        HuaWeiRegister.register((Application)PushHelper.access$800(this.this$0));
        OppoRegister.register(PushHelper.access$800(this.this$0), PushHelper.access$1100(this.this$0), PushHelper.access$1200(this.this$0));
        MeizuRegister.register(PushHelper.access$800(this.this$0), PushHelper.access$1300(this.this$0), PushHelper.access$1400(this.this$0));
        VivoRegister.register(PushHelper.access$800(this.this$0));
        PushHelper.access$500(this.this$0).sendEmptyMessage(1);
    }
}
