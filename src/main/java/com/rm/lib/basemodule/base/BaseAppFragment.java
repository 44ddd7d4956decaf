/*
 * Wraps the view named by setLayoutContentID() in the StatusView from setStatusView() when the
 * fragment's view is created, and forwards the four show methods to it. With id 0, no view of that
 * id, or a null status view, nothing is wrapped and the show methods do nothing.
 */
package com.rm.lib.basemodule.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rm.kit.app.BaseFragment;
import com.rm.kit.statusholder.StatusView;

/**
 * The app's fragment base: the view setLayoutContentID() is wrapped in the fragment's StatusView.
 */
public abstract class BaseAppFragment extends BaseFragment {

    private StatusView statusView;

    /**
     * @return the id of the view that the status view wraps, 0 for none
     */
    protected int setLayoutContentID() {
        return 0;
    }

    protected StatusView setStatusView() {
        return new StatusView(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the fragment's view; the content lookup below searches only inside
        // it.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        int contentId = setLayoutContentID();
        View content = root == null || contentId == 0 ? null : root.findViewById(contentId);
        if (content != null) {
            statusView = setStatusView();
            if (statusView != null) {
                statusView.wrap(content);
                // When the content is the root itself, the status view is returned in its place,
                // so the fragment's view becomes the wrapper.
                if (content == root) {
                    root = statusView;
                }
            }
        }
        return root;
    }

    @Override
    public void showContent() {
        if (statusView != null) {
            statusView.showContent();
        }
    }

    @Override
    public void showEmpty() {
        if (statusView != null) {
            statusView.showEmpty();
        }
    }

    @Override
    public void showRetry() {
        if (statusView != null) {
            statusView.showRetry();
        }
    }

    @Override
    public void showLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }
}
