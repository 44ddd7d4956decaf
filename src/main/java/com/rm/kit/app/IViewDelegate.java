package com.rm.kit.app;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * What a screen (activity or fragment) offers to the code that works for it: its context, its
 * lifecycle for Rx streams, and the ways to start other activities.
 */
public interface IViewDelegate {

    /**
     * Lifecycle events a stream can be bound to, independent of activity or fragment.
     */
    enum ViewEvent {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY
    }

    /**
     * Ends the stream at the event that matches the current state (e.g. created -> destroyed).
     */
    <T> LifecycleTransformer<T> bindToRxLifecycle();

    /**
     * Ends the stream when the given event happens.
     */
    <T> LifecycleTransformer<T> bindUntilEvent(ViewEvent event);

    Activity getAppActivity();

    Context getAppContext();

    LifecycleOwner getAppLifecycle();

    RxAppCompatActivity getRxAppActivity();

    void startNewActivity(Intent intent);

    void startNewActivityIfNeeded(@NonNull Intent intent, int requestCode);

    void startNewActivityForResult(@NonNull Intent intent, int requestCode);

    /**
     * Runs the runnable once the view is destroyed.
     */
    void subscribeDestroyEvent(Runnable runnable);
}
