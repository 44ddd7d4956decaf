package com.welreria.service.mvp.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rm.kit.statusholder.StatusView;
import com.welreria.customerService.R;

/**
 * The material pages' states: no materials yet, with a button to call the customer
 * (tv_fragment_service_follow_contact), and a failure that a tap may retry.
 */
public class ServicePurchaseStatusView extends StatusView {

    private View emptyView;

    public ServicePurchaseStatusView(Context context) {
        super(context);
    }

    @Override
    protected View createEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.service_view_material_empty, this, false);
        }
        return emptyView;
    }

    private View contact() {
        return createEmptyView().findViewById(R.id.tv_fragment_service_follow_contact);
    }

    /**
     * The listener gets the taps on the call button and on the failure view.
     */
    public StatusView setFollowClickListener(View.OnClickListener listener) {
        contact().setOnClickListener(listener);
        getRetryView().setOnClickListener(listener);
        return this;
    }

    public StatusView setFollowClickListener(OperationClickListener listener) {
        contact().setOnClickListener(v -> listener.onCallBackClick());
        return this;
    }

    public StatusView setFollowClickListener(FollowClickListener listener) {
        contact().setOnClickListener(v -> listener.onFollow());
        getRetryView().setOnClickListener(v -> listener.onRetry());
        return this;
    }

    /**
     * The call button.
     */
    public interface OperationClickListener {
        void onCallBackClick();
    }

    /**
     * A retry on the failure view, and the call button.
     */
    public interface FollowClickListener {
        void onRetry();

        void onFollow();
    }
}
