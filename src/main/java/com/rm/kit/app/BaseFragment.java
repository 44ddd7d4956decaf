/*
 * Base for fragments that implement IViewDelegate on top of RxFragment. onResume, onHiddenChanged
 * and setUserVisibleHint all route into dispatchVisible. It fires the show hooks only when the
 * fragment is resumed, not hidden, and visible to the user. That covers fragments shown by
 * transactions, by hide/show and by pagers. The shared ViewEvent names are mapped onto
 * FragmentEvent for lifecycle-bound Rx streams.
 */
package com.rm.kit.app;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rm.kit.widget.MGToast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类: inflates setLayoutResourceID(), runs initData() then initView() once the view
 * exists, and onLazyInited() the first time the fragment is shown.
 */
public abstract class BaseFragment extends RxFragment implements IViewDelegate {

    /**
     * The application context taken in onAttach, so toasts do not hold the activity. It is null
     * before the first attach.
     */
    protected Context mContext;

    /**
     * Never reset, so onLazyInited runs once per fragment instance even if its view is recreated.
     */
    private boolean lazyInited;

    protected abstract int setLayoutResourceID();

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * The first time the fragment is shown.
     */
    public void onLazyInited() {
    }

    /**
     * Each time the fragment is shown.
     */
    public void onSupportVisible() {
    }

    public abstract void showContent();

    public abstract void showEmpty();

    public abstract void showLoading();

    public abstract void showRetry();

    public void showShortToast(String message) {
        MGToast.showShortToast(mContext, message);
    }

    public void showLongToast(String message) {
        MGToast.showLongToast(mContext, message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutResourceID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initView, so initView can use whatever initData prepared.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers may call this before the fragment is resumed. The isResumed check turns such
        // calls into no-ops, and onResume checks again later.
        dispatchVisible();
    }

    private void dispatchVisible() {
        // All three conditions must hold. For example, a paged fragment that is resumed but has
        // its hint false shows nothing.
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        if (!lazyInited) {
            lazyInited = true;
            // The flag is set before the callback, so a dispatch re-entered from onLazyInited
            // cannot run it twice.
            onLazyInited();
        }
        // On the first show this runs right after onLazyInited; on later shows it runs alone.
        onSupportVisible();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToRxLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ViewEvent event) {
        // DESTROY and any other value both map to FragmentEvent.DESTROY.
        switch (event) {
            case CREATE:
                return bindUntilEvent(FragmentEvent.CREATE);
            case START:
                return bindUntilEvent(FragmentEvent.START);
            case RESUME:
                return bindUntilEvent(FragmentEvent.RESUME);
            case PAUSE:
                return bindUntilEvent(FragmentEvent.PAUSE);
            case STOP:
                return bindUntilEvent(FragmentEvent.STOP);
            case DESTROY:
            default:
                return bindUntilEvent(FragmentEvent.DESTROY);
        }
    }

    @Override
    public Activity getAppActivity() {
        return getActivity();
    }

    @Override
    public Context getAppContext() {
        return getContext();
    }

    @Override
    public LifecycleOwner getAppLifecycle() {
        return this;
    }

    @Override
    public RxAppCompatActivity getRxAppActivity() {
        // The host activity must be an RxAppCompatActivity, or the cast throws. Before attach,
        // getActivity gives null.
        return (RxAppCompatActivity) getActivity();
    }

    @Override
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startNewActivityIfNeeded(@NonNull Intent intent, int requestCode) {
        // Behaves exactly like startNewActivityForResult here.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startNewActivityForResult(@NonNull Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void subscribeDestroyEvent(Runnable runnable) {
        // The runnable runs on each DESTROY event the fragment's lifecycle stream emits.
        lifecycle().subscribe(event -> {
            if (event == FragmentEvent.DESTROY) {
                runnable.run();
            }
        });
    }
}
