/*
 * Small stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which is not
 * served here. Only the members the app calls, written from its callers: a FrameLayout that takes
 * over an activity's decor content and lets a drag from the left edge close the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    /** No drag is going on. */
    private static final int STATE_IDLE = 0;
    /** The content follows the finger. */
    private static final int STATE_DRAGGING = 1;

    /** The edge a drag starts from. */
    private static final int EDGE_LEFT = 1;

    /** Part of the width past which releasing the drag closes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    /** Width of the edge strip a drag must start in, in dp. */
    private static final int EDGE_SIZE_DP = 20;

    /**
     * Told about the swipe gesture.
     */
    public interface SwipeListener {
        /**
         * @param state         0 idle, 1 dragging
         * @param scrollPercent how far the content has moved, 0..1 of the width
         */
        void onScrollStateChange(int state, float scrollPercent);

        /**
         * A touch started on the given edge.
         */
        void onEdgeTouch(int edgeFlag);

        /**
         * The drag went past the point where releasing it closes the activity.
         */
        void onScrollOverThreshold();
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int edgeSize;
    private final int touchSlop;

    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;

    private boolean edgeTouched;
    private boolean dragging;
    private boolean overThreshold;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
        if (!enable) {
            resetDrag();
        }
    }

    /**
     * Closes the activity this layout is attached to.
     */
    public void scrollToFinishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == decor) {
            return;
        }
        if (decor.getChildCount() == 0) {
            decor.addView(this);
            return;
        }
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null || activity == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                edgeTouched = downX <= edgeSize;
                dragging = false;
                if (edgeTouched) {
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onEdgeTouch(EDGE_LEFT);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeTouched && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        startDrag();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                edgeTouched = false;
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null || activity == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return edgeTouched;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && edgeTouched && ev.getX() - downX > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    moveTo(ev.getX() - downX);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (scrollPercent() > SCROLL_THRESHOLD) {
                        resetDrag();
                        scrollToFinishActivity();
                    } else {
                        resetDrag();
                    }
                    return true;
                }
                edgeTouched = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                resetDrag();
                return false;
            default:
                return dragging;
        }
    }

    private void startDrag() {
        dragging = true;
        overThreshold = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        notifyState(STATE_DRAGGING, 0f);
    }

    private void moveTo(float offset) {
        int width = getWidth();
        float clamped = Math.max(0f, Math.min(offset, width));
        contentView.setTranslationX(clamped);
        float percent = scrollPercent();
        notifyState(STATE_DRAGGING, percent);
        if (!overThreshold && percent > SCROLL_THRESHOLD) {
            overThreshold = true;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollOverThreshold();
            }
        }
    }

    private float scrollPercent() {
        int width = getWidth();
        if (contentView == null || width <= 0) {
            return 0f;
        }
        return contentView.getTranslationX() / width;
    }

    private void resetDrag() {
        boolean wasDragging = dragging;
        dragging = false;
        edgeTouched = false;
        overThreshold = false;
        if (contentView != null) {
            contentView.setTranslationX(0f);
        }
        if (wasDragging) {
            notifyState(STATE_IDLE, 0f);
        }
    }

    private void notifyState(int state, float percent) {
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollStateChange(state, percent);
        }
    }
}
