/*
 * Wraps a content view in a FrameLayout that shows one child at a time. wrap must run first: it
 * puts this view into the content's slot and makes the content its first child. The other state
 * views are made on first use through the overridable create methods, then added hidden and
 * reused. Each show call makes its view visible and hides every other child.
 */
package com.rm.kit.statusholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a page's content view and shows one of its states: content, empty, retry or loading.
 * Subclasses give their own state views.
 */
public class StatusView extends FrameLayout {

    private View contentView;
    private View emptyView;
    private View retryView;
    private View loadingView;

    public StatusView(Context context) {
        super(context);
    }

    /**
     * Puts this view where the content stood, with the content inside it.
     */
    public void wrap(View content) {
        // The index and layout params are read before removal so this wrapper lands in the same
        // slot with the same size rules. Without a parent, the params are only copied onto this
        // view.
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        } else if (params != null) {
            setLayoutParams(params);
        }
        contentView = content;
        // The content fills the wrapper and stays visible until the first show call.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected View createEmptyView() {
        return createTextView("暂无数据");
    }

    protected View createRetryView() {
        return createTextView("加载失败，点击重试");
    }

    protected View createLoadingView() {
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    protected final TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public View getRetryView() {
        if (retryView == null) {
            retryView = addState(createRetryView());
        }
        return retryView;
    }

    /**
     * Before wrap, contentView is null, and this call hides every child.
     */
    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addState(createEmptyView());
        }
        show(emptyView);
    }

    public void showRetry() {
        show(getRetryView());
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = addState(createLoadingView());
        }
        show(loadingView);
    }

    private View addState(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Each state view is added hidden, so creating it never shows it by itself; only show
        // decides what is visible.
        view.setVisibility(GONE);
        return view;
    }

    private void show(View shown) {
        // Walks every child, including any a subclass adds, so only the shown one stays visible.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
