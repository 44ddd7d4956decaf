/*
 * Pull-to-refresh header that inflates its own layout and reacts to PtrFrameLayout callbacks by
 * running or clearing a rotation animation on an image and stamping the last-updated time. The
 * animation starts when refreshing begins and restarts whenever a drag crosses the refresh offset
 * in either direction. It is cleared on completion and on reset. The timestamp is set at
 * construction and again each time a refresh completes.
 */
package com.rm.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新自定义头部
 */

public class RefreshHeadView extends FrameLayout implements PtrUIHandler {

    /**
     * Image that runs the loading animation; setLoadingImg can swap its picture.
     */
    private ImageView iv;

    private LinearLayout mLlHead;

    private TextView tvTime;

    private Animation imageRotateAnimation;

    /**
     * Relies on initView having run, which every constructor does.
     */
    public void setLlRefreshHeadBg(int color) {
        mLlHead.setBackgroundColor(color);
    }

    public RefreshHeadView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view, so the layout's children become this header's children; the time
     * label starts with the construction time.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_head, this);
        mLlHead = view.findViewById(R.id.ll_head);
        iv = view.findViewById(R.id.animation_iv);
        tvTime = view.findViewById(R.id.tv_time);
        tvTime.setText("最后更新：" + getLastTime());
        initAnim();
    }

    /**
     * Current time formatted as year.month.day hours:minutes in the default locale.
     */
    private String getLastTime() {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(System.currentTimeMillis()));
    }

    private void initAnim() {
        // Loaded once and reused by every startAnim call.
        imageRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pull_loading);
    }

    /**
     * 设置加载动画
     */
    public void setLoadingImg(int imgResId) {
        iv.setImageResource(imgResId);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Ends with the animation cleared, the same net state as a single stop.
        stopAnim();
        startAnim();
        stopAnim();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        startAnim();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Refreshes the timestamp to the completion time.
        stopAnim();
        tvTime.setText("最后更新：" + getLastTime());
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Compares the previous and current positions with the refresh offset to detect a
        // crossing; with offset 120, last 118 and current 125, the move counts as pulling past the
        // line.
        int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // 上移回到目标线以内
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            // Restarts only while the finger is down and the frame is still in the prepare state.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                stopAnim();
                startAnim();
            }
        }
        // 下拉超过目标线
        else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                stopAnim();
                startAnim();
            }
        }
    }

    private void startAnim() {
        // Skipped when no animation was loaded.
        if (imageRotateAnimation != null) {
            iv.startAnimation(imageRotateAnimation);
        }
    }

    private void stopAnim() {
        iv.clearAnimation();
    }
}
