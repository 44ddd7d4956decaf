package com.welreria.home.mvp.view.widget;

import android.content.Context;
import android.view.View;

import com.rm.kit.statusholder.StatusView;

/**
 * The home lists' states: an empty feed, and a failure that retries on a tap.
 */
public class NewStatusView extends StatusView {

    public NewStatusView(Context context) {
        super(context);
    }

    @Override
    protected View createEmptyView() {
        return createTextView("暂无动态");
    }

    public NewStatusView settingRetryClickListener(View.OnClickListener listener) {
        getRetryView().setOnClickListener(listener);
        return this;
    }
}
