/*
 * Extends the status holder's view so that its empty state is a text view reading
 * search_str_empty; every other state comes from StatusView.
 */
package com.welreria.search.mvp.view.widget;

import android.content.Context;
import android.view.View;

import com.rm.kit.statusholder.StatusView;
import com.welreria.search.R;

/**
 * The search pages' states: nothing found for the keyword.
 */
public class SearchStatusView extends StatusView {

    public SearchStatusView(Context context) {
        super(context);
    }

    @Override
    protected View createEmptyView() {
        return createTextView(getContext().getString(R.string.search_str_empty));
    }
}
