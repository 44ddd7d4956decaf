/*
 * A status view whose empty state is a single text view. That view is created lazily and cached,
 * so setEmptyHint and every createEmptyView call share one instance.
 */
package com.welreria.service.mvp.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rm.kit.statusholder.StatusView;

/**
 * The service and agreement lists' states, with an empty hint the list sets.
 */
public class ServiceAgreementStatusView extends StatusView {

    /**
     * Created on the first createEmptyView call and then kept, so a hint set earlier stays on the
     * view that is shown.
     */
    private TextView emptyView;

    public ServiceAgreementStatusView(Context context) {
        super(context);
    }

    @Override
    protected View createEmptyView() {
        if (emptyView == null) {
            // Starts with the default no-data text until setEmptyHint replaces it.
            emptyView = createTextView("暂无数据");
        }
        return emptyView;
    }

    /**
     * Goes through createEmptyView, so it also works before the empty view was first requested.
     */
    public void setEmptyHint(String hint) {
        ((TextView) createEmptyView()).setText(hint);
    }
}
