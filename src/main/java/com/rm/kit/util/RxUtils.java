package com.rm.kit.util;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Click helpers for views.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Sets a click listener that passes the view to the consumer, ignoring clicks that come within
     * windowMillis of the last accepted one. A checked exception from the consumer is rethrown
     * wrapped in a RuntimeException. Does nothing for a null view.
     */
    public static void clicks(View view, final long windowMillis, final Consumer<Object> consumer) {
        if (view == null || consumer == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastAccepted = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastAccepted >= 0 && now - lastAccepted < windowMillis) {
                    return;
                }
                lastAccepted = now;
                try {
                    consumer.accept(v);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * The work runs on the io scheduler; its results arrive on the main thread.
     */
    public static <T> Observable<T> onMain(Observable<T> work) {
        return work.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
