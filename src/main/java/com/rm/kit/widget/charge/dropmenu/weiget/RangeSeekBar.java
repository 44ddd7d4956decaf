/*
 * Draws a track of stops numbered 0 to cells and two thumbs. Their stop indices, minIndex <
 * maxIndex, are the only state that changes after construction. The pixel mapping (xOf, indexAt)
 * and the value mapping (valueAt) both divide by cells, so what is drawn, where a touch lands and
 * the values reported agree. A touch-down picks the nearer thumb, and each move snaps it to the
 * nearest stop. A change of index redraws the bar and tells the listener. The attributes are read
 * once in the constructor, and resetBar restores the starting indices taken from them.
 */
package com.rm.kit.widget.charge.dropmenu.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.rm.kit.widget.R;

/**
 * A bar of evenly spaced stops from a minimum to a maximum value, with two thumbs that pick a
 * range of stops. The thumbs snap to the stops and never cross.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        /**
         * A thumb moved onto another stop.
         */
        void onRangeChanged(RangeSeekBar view, float min, float max, int minIndex, int maxIndex);
    }

    private static final float THUMB_RADIUS_DP = 12;
    private static final float TRACK_HEIGHT_DP = 3;
    private static final float TEXT_SIZE_SP = 12;
    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int RANGE_COLOR = Color.parseColor("#008FBA");
    private static final int TEXT_COLOR = Color.parseColor("#4A4A4A");

    private final float minValue;
    private final float maxValue;
    /** The number of steps; the stops are numbered 0 to cells. */
    private final int cells;
    /**
     * Starting stops from the attributes, kept so that resetBar can restore them.
     */
    private final int defaultMinIndex;
    private final int defaultMaxIndex;
    private int minIndex;
    private int maxIndex;

    private final float thumbRadius;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The thumb being dragged: -1 none, 0 the lower one, 1 the upper one. */
    private int dragging = -1;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minValue = ta.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        maxValue = ta.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        // cells is at least 1, so the divisions by cells in valueAt, xOf and indexAt never divide
        // by zero.
        cells = Math.max(1, ta.getInt(R.styleable.RangeSeekBar_rsb_cells, 100));
        // The lower start is kept within 0 to cells - 1 and the upper one within lower + 1 to
        // cells, so the thumbs start at least one stop apart. With cells 10, a lower start of 12
        // becomes 9, and an upper start of 5 becomes 10.
        defaultMinIndex = clamp(ta.getInt(R.styleable.RangeSeekBar_rsb_defaultMinIndex, 0), 0, cells - 1);
        defaultMaxIndex = clamp(ta.getInt(R.styleable.RangeSeekBar_rsb_defaultMaxIndex, cells), defaultMinIndex + 1, cells);
        ta.recycle();
        minIndex = defaultMinIndex;
        maxIndex = defaultMaxIndex;

        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = THUMB_RADIUS_DP * density;
        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setStrokeWidth(TRACK_HEIGHT_DP * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(RANGE_COLOR);
        rangePaint.setStrokeWidth(TRACK_HEIGHT_DP * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbRingPaint.setColor(RANGE_COLOR);
        thumbRingPaint.setStyle(Paint.Style.STROKE);
        thumbRingPaint.setStrokeWidth(density);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * The values of the two thumbs, lower first.
     */
    public float[] getCurrentValue() {
        // A new array is built from the current indices on each call, so changing it does not move
        // the thumbs.
        return new float[]{valueAt(minIndex), valueAt(maxIndex)};
    }

    /**
     * Puts both thumbs back on their starting stops.
     */
    public void resetBar() {
        minIndex = defaultMinIndex;
        maxIndex = defaultMaxIndex;
        // Only redraws; the listener is not told about a reset.
        invalidate();
    }

    private float valueAt(int index) {
        // Example: min 0, max 100, cells 20, index 3 gives 0 + 100 * 3 / 20 = 15.
        return minValue + (maxValue - minValue) * index / cells;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float trackLeft() {
        // The track is inset by the thumb radius, so a thumb on an end stop still fits inside the
        // padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // Can be zero or negative before layout or in a view narrower than two thumbs; indexAt
        // checks for that.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    private float xOf(int index) {
        return trackLeft() + trackWidth() * index / cells;
    }

    private int indexAt(float x) {
        float width = trackWidth();
        if (width <= 0) {
            return 0;
        }
        // Rounds to the nearest stop: trackLeft 36, width 400, cells 10 and x 150 give 114 / 400 *
        // 10 = 2.85, which becomes stop 3. A touch past either end is clamped to stop 0 or stop
        // cells.
        return clamp(Math.round((x - trackLeft()) / width * cells), 0, cells);
    }

    private float textHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for one thumb plus a label line and half a line of spacing. The width asks only for
        // the suggested minimum, so the parent's spec decides it.
        int height = (int) (2 * thumbRadius + textHeight() * 1.5f) + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + thumbRadius;
        float left = xOf(minIndex);
        float right = xOf(maxIndex);
        canvas.drawLine(trackLeft(), centerY, trackLeft() + trackWidth(), centerY, trackPaint);
        canvas.drawLine(left, centerY, right, centerY, rangePaint);
        for (float x : new float[]{left, right}) {
            canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
            canvas.drawCircle(x, centerY, thumbRadius, thumbRingPaint);
        }
        // The baseline sits a full text height below the bottom of the thumbs, and centred
        // alignment puts each label under its thumb.
        float textBaseline = centerY + thumbRadius + textHeight();
        canvas.drawText(format(valueAt(minIndex)), left, textBaseline, textPaint);
        canvas.drawText(format(valueAt(maxIndex)), right, textBaseline, textPaint);
    }

    private static String format(float value) {
        // Whole values print without a decimal: 20.0 shows as "20" and 12.5 as "12.5".
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pixel distance from the touch to each thumb's current stop.
                float toMin = Math.abs(x - xOf(minIndex));
                float toMax = Math.abs(x - xOf(maxIndex));
                // On a tie the thumb on the side of the touch is taken.
                dragging = toMin < toMax || (toMin == toMax && x < xOf(minIndex)) ? 0 : 1;
                if (getParent() != null) {
                    // Once a drag starts, a scrolling parent can no longer take the gesture away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // ACTION_DOWN also moves the chosen thumb, so a tap on the track makes the nearer
                // thumb jump there.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                // The last position is applied before dragging is cleared; after that, moveThumb
                // ignores touches.
                moveThumb(x);
                dragging = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves the thumbs wherever the last move put them.
                dragging = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        if (dragging < 0) {
            return;
        }
        int index = indexAt(x);
        boolean changed;
        if (dragging == 0) {
            // The lower thumb is capped one stop below the upper one: with maxIndex 5, it can
            // reach at most 4.
            index = Math.min(index, maxIndex - 1);
            changed = index != minIndex;
            minIndex = index;
        } else {
            // Likewise, the upper thumb stays at least one stop above the lower one, so the two
            // never share a stop.
            index = Math.max(index, minIndex + 1);
            changed = index != maxIndex;
            maxIndex = index;
        }
        // The listener fires only when the index changes, not on every move event within the same
        // stop.
        if (changed) {
            invalidate();
            if (onRangeChangedListener != null) {
                onRangeChangedListener.onRangeChanged(this, valueAt(minIndex), valueAt(maxIndex), minIndex, maxIndex);
            }
        }
    }
}
