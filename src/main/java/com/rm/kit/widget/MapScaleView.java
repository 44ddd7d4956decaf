/*
 * Draws a map scale indicator: a text label centred above a horizontal bar stretched from a
 * nine-patch image. The label and bar width are shared between the refresh methods, measurement
 * and drawing. refreshScaleView derives both from the map's metres per pixel, while
 * refreshDistanceView replaces only the label, using the width of the visible region. Each refresh
 * ends with requestLayout and invalidate, so onMeasure picks up the new width and onDraw repaints.
 * Until a refresh is called, the view shows its initial label and width.
 */
package com.rm.kit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.rm.kit.widget.util.UIUtils;

public class MapScaleView extends View {

    /**
     * Label drawn above the bar; either refresh method replaces it.
     */
    private String text;
    private int textSize;
    private Paint mPaint;
    /**
     * Bar length in raw pixels, not dp; also the measured width when the parent gives no size
     * limit.
     */
    private int scaleWidth;
    private int scaleHeight;
    /**
     * Vertical gap in pixels between the text band and the bar.
     */
    private int scaleSpaceText;

    /**
     * Decoded lazily by getScaleBarBitmap and kept for later draws.
     */
    private Bitmap scaleBarBitmap;
    /**
     * Reused by every onDraw call rather than allocated per frame.
     */
    private Rect scaleRect;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVariables();
    }

    /**
     * The gap equals the bar height of 3 dp, and the starting label stays until a refresh call
     * replaces it.
     */
    private void initVariables() {
        scaleWidth = 150;
        scaleHeight = UIUtils.dp2px(getContext(), 3);
        text = "10km";
        textSize = UIUtils.dp2px(getContext(), 11);
        scaleSpaceText = scaleHeight;
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);

        scaleRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            // Takes the smaller of the bar width and the limit, but onDraw still lays out text and
            // bar over scaleWidth.
            case MeasureSpec.AT_MOST:
                // 最多
                width = Math.min(scaleWidth, widthSize);
                break;
            default:
                width = scaleWidth;
                break;
        }

        setMeasuredDimension(width, getHeightSize(heightMeasureSpec));
    }

    /**
     * 控件高度
     */
    private int getHeightSize(int measureSpec) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        // Content height is text size plus gap plus bar height; at density 2 that is 22 + 6 + 6 =
        // 34 px.
        int height = 0;
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                height = measureSize;
                break;
            // Returns the content height without comparing it to the limit.
            case MeasureSpec.AT_MOST:
                height = textSize + scaleSpaceText + scaleHeight;
                break;
            // Uses whichever is larger, the spec size or the content height.
            case MeasureSpec.UNSPECIFIED:
                if (measureSize > textSize + scaleSpaceText + scaleHeight) {
                    height = measureSize;
                } else {
                    height = textSize + scaleSpaceText + scaleHeight;
                }
                break;
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is centred over the bar length, not the measured width, and its baseline sits
        // at y = textSize so it fills the top band.
        float textLength = mPaint.measureText(text);
        canvas.drawText(text, (scaleWidth - textLength) / 2, textSize, mPaint);
        // The bar runs from below the gap to the bottom of the content height, for example y 28 to
        // 34 at density 2.
        scaleRect.set(0, textSize + scaleSpaceText, scaleWidth, textSize + scaleSpaceText + scaleHeight);
        drawNinePatch(canvas, scaleRect);
    }

    /**
     * 绘制九宫格
     */
    private void drawNinePatch(Canvas canvas, Rect rect) {
        Bitmap bitmap = getScaleBarBitmap();
        // Built on each draw from the bitmap's nine-patch chunk, so the bar stretches to the
        // rectangle's size.
        NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, rect);
    }

    private Bitmap getScaleBarBitmap() {
        // Decodes again if the cached bitmap was recycled, since a recycled bitmap cannot be
        // drawn.
        if (scaleBarBitmap == null || scaleBarBitmap.isRecycled()) {
            scaleBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_scale_bg);
        }
        return scaleBarBitmap;
    }

    /**
     * 地图加载，刷新距离
     * 采用计算的方式
     */
    public void refreshDistanceView(AMap aMap) {
        // A null map leaves the label unchanged.
        if (aMap == null) {
            return;
        }
        aMap.getScalePerPixel();
        // Measures the straight-line distance in metres between the far-left and far-right corners
        // of the visible region, which is the width of the map shown.
        String dist = "" + AMapUtils.calculateLineDistance(
                aMap.getProjection().getVisibleRegion().farLeft,
                aMap.getProjection().getVisibleRegion().farRight);
        // Converts metres to kilometres with one decimal: 12345.6 m gives 12.3457 and the label
        // 12.3 plus the kilometre suffix. scaleWidth is left as it is.
        float kilometres = Float.parseFloat(dist) / 1000;
        dist = String.format("%.1f", kilometres) + "公里";
        text = dist;
        requestLayout();
        invalidate();
    }

    /**
     * 采用地图自带api计算的方式
     *
     * 地图缩放时，刷新比例尺
     */
    public void refreshScaleView(AMap aMap) {
        if (aMap == null) {
            return;
        }
        // zoomLevel is the number of metres covered by 100 pixels.
        double zoomLevel = aMap.getScalePerPixel() * 100;
        // Each band picks a round label of L metres and sets the bar to L * 100 / zoomLevel
        // pixels, which is L divided by metres per pixel. For example, 3 m per pixel gives
        // zoomLevel 300, which falls in the 500m band, and 50000 / 300 = 166 px. Outside the first
        // band the width stays between 100 and 250 px.
        if (zoomLevel > 0 && zoomLevel <= 14) {
            text = "10m";
            scaleWidth = (int) (1000 / zoomLevel);
        } else if (zoomLevel <= 25) {
            text = "25m";
            scaleWidth = (int) (2500 / zoomLevel);
        } else if (zoomLevel <= 50) {
            text = "50m";
            scaleWidth = (int) (5000 / zoomLevel);
        } else if (zoomLevel <= 100) {
            text = "100m";
            scaleWidth = (int) (10000 / zoomLevel);
        } else if (zoomLevel <= 200) {
            text = "200m";
            scaleWidth = (int) (20000 / zoomLevel);
        } else if (zoomLevel <= 500) {
            text = "500m";
            scaleWidth = (int) (50000 / zoomLevel);
        } else if (zoomLevel <= 1000) {
            text = "1km";
            scaleWidth = (int) (100000 / zoomLevel);
        } else if (zoomLevel <= 2000) {
            text = "2km";
            scaleWidth = (int) (200000 / zoomLevel);
        } else if (zoomLevel <= 5000) {
            text = "5km";
            scaleWidth = (int) (500000 / zoomLevel);
        } else if (zoomLevel <= 10000) {
            text = "10km";
            scaleWidth = (int) (1000000 / zoomLevel);
        } else if (zoomLevel <= 20000) {
            text = "20km";
            scaleWidth = (int) (2000000 / zoomLevel);
        } else if (zoomLevel <= 25000) {
            text = "25km";
            scaleWidth = (int) (2500000 / zoomLevel);
        } else if (zoomLevel <= 50000) {
            text = "50km";
            scaleWidth = (int) (5000000 / zoomLevel);
        } else if (zoomLevel <= 100000) {
            text = "100km";
            scaleWidth = (int) (10000000 / zoomLevel);
        } else if (zoomLevel <= 200000) {
            text = "200km";
            scaleWidth = (int) (20000000 / zoomLevel);
        } else if (zoomLevel <= 500000) {
            text = "500km";
            scaleWidth = (int) (50000000 / zoomLevel);
        } else if (zoomLevel <= 1000000) {
            text = "1000km";
            scaleWidth = (int) (100000000 / zoomLevel);
        }
        // Values above 1000000 match no band and keep the previous label and width.
        requestLayout();
        invalidate();
    }
}
