/*
 * A status view whose empty state is an inflated layout with a go-follow button. The button calls
 * whatever listener is set, if any. The setter returns the view so it can be chained while
 * building.
 */
package com.welreria.home.mvp.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rm.kit.statusholder.StatusView;
import com.welreria.home.R;

/**
 * The followed feed's states: with no followed customer, a button that goes to find some.
 */
public class FollowStatusView extends StatusView {

    /**
     * Read when the button is tapped, so it may be set before or after the empty view is created.
     */
    private GoFollowListener followListener;

    public interface GoFollowListener {
        void onGoFollow();
    }

    public FollowStatusView(Context context) {
        super(context);
    }

    public FollowStatusView setFollowClickListener(GoFollowListener listener) {
        followListener = listener;
        return this;
    }

    @Override
    protected View createEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_view_follow_empty, this, false);
        view.findViewById(R.id.btn_go_follow).setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (followListener != null) {
                followListener.onGoFollow();
            }
        });
        return view;
    }
}
