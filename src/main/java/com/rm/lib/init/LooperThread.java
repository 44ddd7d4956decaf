/*
 * A thread that prepares a Looper in run, stores it in the given ThreadHandler's mLooper field,
 * and then blocks in Looper.loop(). It logs once before the loop starts and once after it ends.
 */
package com.rm.lib.init;

import android.os.Looper;
import android.util.Log;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

class LooperThread extends Thread {
    final ThreadHandler handler;

    LooperThread(ThreadHandler handler) {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Looper.prepare();
        Log.e("ModuleInit", "new Handler() current thread name:" + Thread.currentThread().getName());
        // The Looper is assigned from this background thread, so code on another thread sees it
        // only after this line has run.
        handler.mLooper = Looper.myLooper();
        Looper.loop();
        // Reached only once the Looper has been quit, because loop() blocks until then.
        Log.e("ModuleInit", "LooperHandler quit");
    }
}
