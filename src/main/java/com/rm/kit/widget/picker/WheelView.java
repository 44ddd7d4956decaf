/*
 * Draws an adapter's items as a vertical wheel whose middle row is currentItem; while a drag or
 * settle runs, every row is shifted by scrollOffset. Touch moves go through scrollBy, which steps
 * currentItem by one each time the offset passes half a row and tells the changing listeners at
 * each step. Release or cancel calls settle, which animates the offset back to zero and then
 * reports the end of the scroll. setCurrentItem and setAdapter reset or animate the same offset,
 * so what is drawn depends on currentItem and scrollOffset together.
 */
package com.rm.kit.widget.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the item on the middle row is the current one. Dragging turns
 * the wheel item by item; on release it settles on the nearest item.
 */
public class WheelView extends View {

    /** Rows shown, the current one in the middle. */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * In sp; the constructor converts it to pixels at the display's scale.
     */
    private static final float TEXT_SIZE_SP = 18;
    /** A row is this many times the text size high. */
    private static final float ROW_HEIGHT_FACTOR = 2.2f;
    private static final int SETTLE_DURATION_MS = 200;
    private static final int CURRENT_TEXT_COLOR = Color.parseColor("#333333");
    private static final int OTHER_TEXT_COLOR = Color.parseColor("#B3B3B3");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Fixed at construction from the pixel text size; row positions, the measured height and the
     * scroll stepping all derive from it.
     */
    private final int rowHeight;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /** How far the rows are drawn below their rest place, in pixels, while dragging or settling. */
    private float scrollOffset;
    /**
     * Pointer y of the previous touch event, so each move applies only the distance since then.
     */
    private float lastTouchY;
    /**
     * Set on the first non-zero move and cleared, with onScrollingFinished, when settling ends;
     * setCurrentItem never sets it, so an animated jump reports no scroll start or finish.
     */
    private boolean scrolling;
    /**
     * The running settle animation, or null; it is cancelled before a new drag, jump, settle or
     * adapter change, so only one animation writes the offset.
     */
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // At least 1 px, so the divider lines stay visible at low density.
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        // Example: 18sp at density 3 and font scale 1 gives textSize 54 px, and rowHeight is
        // (int)(54 * 2.2) = (int)118.8 = 118 px.
        rowHeight = (int) (textSize * ROW_HEIGHT_FACTOR);
    }

    /**
     * Shows the adapter's items. The current index stays, moved onto the last item if the new
     * adapter has fewer.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            // With a null or empty adapter this puts currentItem at 0.
            currentItem = Math.max(0, count - 1);
        }
        stopSettling();
        scrollOffset = 0;
        // Layout is redone because the measured width depends on the adapter's maximum item
        // length.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A cyclic wheel goes on from the last item to the first and back.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item at index current and tells the changing listeners. An index outside the
     * items wraps round on a cyclic wheel and is brought to the nearest end on another.
     *
     * @param animated turn the wheel to the item rather than jump to it
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Example: with 12 items, -1 becomes ((-1 % 12) + 12) % 12 = 11, and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // An unchanged index returns early: no listener call and no offset change.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        if (animated) {
            // Drawn where the old item was, then settled onto the new one.
            scrollOffset += (index - old) * rowHeight;
            settle();
        } else {
            stopSettling();
            scrollOffset = 0;
        }
        // Listeners are told at once, before any animation finishes.
        notifyChanged(old, index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove listeners from inside its
        // callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is budgeted in '0' characters: the adapter's maximum length, at least one when an
        // adapter is set, none without one.
        int maxLength = adapter == null ? 0 : Math.max(adapter.getMaximumLength(), 1);
        StringBuilder widest = new StringBuilder();
        for (int i = 0; i < maxLength; i++) {
            widest.append('0');
        }
        // One row height is added as horizontal room beside the text. Example: two characters 30
        // px each, no padding, rowHeight 118 gives 178.
        int width = (int) textPaint.measureText(widest.toString()) + getPaddingLeft() + getPaddingRight() + rowHeight;
        // Five rows plus padding; resolveSize lets an exact or at-most size from the parent
        // override it.
        int height = rowHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two dividers frame the middle row, half a row above and below the centre.
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyph box on y. Ascent is negative, so ascent -40 and descent 10 give a
        // shift of 15.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // Rows -3 to 3 are drawn, one beyond each visible edge, so a row sliding in during a drag
        // is already painted.
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int row = -reach; row <= reach; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // The row's centre: its distance from the middle in rows plus the live offset.
            float y = centerY + row * rowHeight + scrollOffset;
            // The row within half a row of the centre gets the dark colour. During an animated
            // jump this is still the old item until the offset shrinks.
            textPaint.setColor(Math.abs(y - centerY) < rowHeight / 2f ? CURRENT_TEXT_COLOR : OTHER_TEXT_COLOR);
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the wheel has the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what brings the later move and up events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Only real movement starts a scroll, so a tap with no move stays a click.
                if (!scrolling && dy != 0) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollBy(dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (!scrolling) {
                    // An up with no movement counts as a click; settle still runs after it and,
                    // with no offset, just redraws.
                    performClick();
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel settles too but never counts as a click.
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the rows by dy pixels; each half row passed makes the next item current. The ends of a
     * non-cyclic wheel stop it half a row on.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        float half = rowHeight / 2f;
        // Dragging down moves to lower indices. Example: rowHeight 100, offset 40 plus dy 80 makes
        // 120, more than 50, so the offset becomes 20 and the previous item becomes current.
        while (scrollOffset > half && canMove(-1)) {
            scrollOffset -= rowHeight;
            move(-1);
        }
        while (scrollOffset < -half && canMove(1)) {
            scrollOffset += rowHeight;
            move(1);
        }
        // At a non-cyclic end the loops stop stepping, and this clamp holds the offset within half
        // a row (50 px in that example).
        scrollOffset = Math.max(-half, Math.min(half, scrollOffset));
        invalidate();
    }

    private boolean canMove(int delta) {
        int next = currentItem + delta;
        // A cyclic wheel can always step; otherwise the next index must lie within 0 to count - 1.
        return cyclic || (next >= 0 && next < getItemsCount());
    }

    private void move(int delta) {
        int count = getItemsCount();
        int old = currentItem;
        // Wraps on a cyclic wheel; on a non-cyclic one canMove has already kept the sum in range,
        // so the modulo leaves it unchanged.
        currentItem = ((currentItem + delta) % count + count) % count;
        notifyChanged(old, currentItem);
    }

    /**
     * Brings the rows back to rest on the current item, then ends a scroll.
     */
    private void settle() {
        stopSettling();
        // With no offset there is nothing to animate, and the scroll ends at once.
        if (scrollOffset == 0) {
            finishScrolling();
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(scrollOffset, 0f);
        settleAnimator.setDuration(SETTLE_DURATION_MS);
        settleAnimator.addUpdateListener(animation -> {
            scrollOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel as well. This flag keeps a
            // cancelled settle from zeroing an offset that a new drag or jump now owns.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    scrollOffset = 0;
                    finishScrolling();
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            // Cancelling runs the cancel path above, so the old animation's end neither resets the
            // offset nor ends scrolling.
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    private void finishScrolling() {
        invalidate();
        // onScrollingFinished is reported once per drag, and only after onScrollingStarted.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
