package com.rm.lib.basemodule.base;

import android.os.SystemClock;
import android.view.View;

import com.rm.kit.app.BaseActivity;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.widget.MGToast;

/**
 * The app's page base: after initData(), the view setLayoutContentID() is wrapped in the page's
 * StatusView, then setUpView() runs.
 */
public abstract class BaseAppActivity extends BaseActivity {

    private StatusView statusView;

    /**
     * @return the id of the view that the status view wraps, 0 for none
     */
    protected int setLayoutContentID() {
        return 0;
    }

    protected StatusView setStatusView() {
        return new StatusView(this);
    }

    protected abstract void setUpView();

    @Override
    protected final void initView() {
        int contentId = setLayoutContentID();
        View content = contentId == 0 ? null : findViewById(contentId);
        if (content != null) {
            statusView = setStatusView();
            if (statusView != null) {
                statusView.wrap(content);
            }
        }
        setUpView();
    }

    public void showContent() {
        if (statusView != null) {
            statusView.showContent();
        }
    }

    public void showEmpty() {
        if (statusView != null) {
            statusView.showEmpty();
        }
    }

    public void showRetry() {
        if (statusView != null) {
            statusView.showRetry();
        }
    }

    public void showLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    public void showShortToast(String message) {
        MGToast.showShortToast(this, message);
    }

    public void showLongToast(String message) {
        MGToast.showLongToast(this, message);
    }

    /**
     * A click listener that lets through one click a second: a tap that follows the last one
     * sooner is dropped.
     */
    public abstract static class NoDoubleClickListener implements View.OnClickListener {

        private static final long MIN_INTERVAL = 1000L;
        private long lastClick;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (lastClick == 0 || now - lastClick >= MIN_INTERVAL) {
                lastClick = now;
                onNoDoubleClick(v);
            }
        }

        public abstract void onNoDoubleClick(View v);
    }
}
