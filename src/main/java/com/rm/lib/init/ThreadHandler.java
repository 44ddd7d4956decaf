package com.rm.lib.init;

import android.os.Handler;
import android.os.Looper;

/**
 * The init looper thread: a LooperThread prepares the looper and stores it in mLooper.
 */
class ThreadHandler {

    volatile Looper mLooper;

    private Handler handler;

    synchronized Handler getHandler() {
        if (handler == null) {
            LooperThread thread = new LooperThread(this);
            thread.setName("ModuleInit");
            thread.start();
            while (mLooper == null) {
                Thread.yield();
            }
            handler = new Handler(mLooper);
        }
        return handler;
    }
}
