/*
 * Receives values from an RxJava stream and logs each one at debug level under the "ModuleInit"
 * tag. Errors and completion only call Exist.started() and log nothing. As a DisposableObserver,
 * it can be disposed by its subscriber to stop delivery.
 */
package com.rm.lib.init;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

class InitObserver extends DisposableObserver<Object> {
    /**
     * Provider passed in at construction; it is final, so it stays fixed for the observer's whole
     * life.
     */
    final InitProvider provider;

    InitObserver(InitProvider provider) {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        this.provider = provider;
    }

    @Override
    public void onNext(Object value) {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The value is joined with string concatenation, so a null value logs as "init null".
        Log.d("ModuleInit", "init " + value);
    }

    @Override
    public void onError(Throwable e) {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
    }

    @Override
    public void onComplete() {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
    }
}
