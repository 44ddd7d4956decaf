/*
 * A status view that only adds ways to attach a retry handler to the base class's retry view. Each
 * call replaces the earlier handler, since a view holds one click listener.
 */
package com.welreria.service.mvp.view.widget;

import android.content.Context;
import android.view.View;

import com.rm.kit.statusholder.StatusView;

/**
 * The service pages' states; a failure retries on a tap.
 */
public class ServiceStatusView extends StatusView {

    public ServiceStatusView(Context context) {
        super(context);
    }

    public StatusView setRetryClickListener(View.OnClickListener listener) {
        getRetryView().setOnClickListener(listener);
        return this;
    }

    public StatusView setRetryClickListener(RetryClickListener listener) {
        // The interface form is wrapped in a lambda that ignores the clicked view. It returns this
        // view so the calls can be chained.
        getRetryView().setOnClickListener(v -> listener.onRetry());
        return this;
    }

    public interface RetryClickListener {
        void onRetry();
    }
}
