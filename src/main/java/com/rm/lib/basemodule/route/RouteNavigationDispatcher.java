/*
 * Adapts ARouter's NavigationCallback to two RouteNavigationCallback handlers. For each of the
 * four navigation events it offers the Postcard to mDelegate first. If that delegate is null or
 * its handler returns false, the same event goes to defaultDelegate, whose return value is
 * ignored. Either delegate may be null and is then skipped, and onInterrupt also logs the route
 * path before dispatching.
 */
package com.rm.lib.basemodule.route;

import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public final class RouteNavigationDispatcher implements NavigationCallback {

    private static final String TAG = "LoginNavigationCallback";

    /* mDelegate 未处理事件时的兜底处理者 */
    private RouteNavigationCallback defaultDelegate;

    /**
     * Primary handler: a true return from any of its handle methods marks the event as consumed
     * and stops the fallback.
     */
    private RouteNavigationCallback mDelegate;

    /*----------------- 构造函数 --------------*/
    public RouteNavigationDispatcher(RouteNavigationCallback defaultDelegate, RouteNavigationCallback delegate) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        // The constructor takes the fallback handler first and the primary second, so swapping the
        // arguments reverses the priority.
        mDelegate = delegate;
        this.defaultDelegate = defaultDelegate;
    }

    /*----------------- 路由导航回调 --------------*/
    @Override
    public final void onFound(Postcard postcard) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // handleFoundEvent is only called when mDelegate is non-null, and a true result returns
        // before the default runs.
        if (mDelegate != null && mDelegate.handleFoundEvent(postcard)) {
            return;
        }
        if (defaultDelegate != null) {
            defaultDelegate.handleFoundEvent(postcard);
        }
    }

    @Override
    public final void onLost(Postcard postcard) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same order as onFound: the primary handler first, then the fallback if the event was not
        // consumed.
        if (mDelegate != null && mDelegate.handleLostEvent(postcard)) {
            return;
        }
        if (defaultDelegate != null) {
            defaultDelegate.handleLostEvent(postcard);
        }
    }

    @Override
    public final void onArrival(Postcard postcard) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same order for arrival events, with the default handler running only when the primary is
        // null or returns false.
        if (mDelegate != null && mDelegate.handleArrivalEvent(postcard)) {
            return;
        }
        if (defaultDelegate != null) {
            defaultDelegate.handleArrivalEvent(postcard);
        }
    }

    @Override
    public final void onInterrupt(Postcard postcard) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Logged before either delegate runs; unlike the other events, a null postcard would fail
        // here instead of being passed on.
        Log.d(TAG, "onInterrupt =" + postcard.getPath());

        if (mDelegate != null && mDelegate.handleInterruptEvent(postcard)) {
            return;
        }

        // Reached when mDelegate is null or returned false, so an interrupt the primary did not
        // consume still reaches the fallback.
        if (defaultDelegate != null) {
            defaultDelegate.handleInterruptEvent(postcard);
        }

    }

}
