package com.rm.lib.basemodule.route;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * One navigation event handler of RouteNavigationDispatcher: true consumes the event.
 */
public interface RouteNavigationCallback {

    boolean handleFoundEvent(Postcard postcard);

    boolean handleLostEvent(Postcard postcard);

    boolean handleArrivalEvent(Postcard postcard);

    boolean handleInterruptEvent(Postcard postcard);
}
