/*
 * Receives the result of a token request made through the NetEase security SDK's RequestCallback
 * interface. It keeps the WatchManInterceptor it was built with, and on a result it only writes
 * the result code and message to the debug log.
 */
package com.rm.lib;

import android.util.Log;

import com.netease.mobsec.rjsb.RequestCallback;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

class WatchManTokenCallback implements RequestCallback {
    final WatchManInterceptor interceptor;

    WatchManTokenCallback(WatchManInterceptor interceptor) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.interceptor = interceptor;
    }

    @Override
    public void onResult(int code, String msg) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The result is only logged here, so the code and message go no further than this line.
        Log.d(WatchManSdk.TAG, "getToken-->onResult-->code:" + code + ",msg:" + msg);
    }
}
