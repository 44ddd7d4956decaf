/*
 * Touch paging stays on until setNoScroll(true) is called. While it is off, the pager neither
 * takes gestures from its pages nor drags between them itself.
 */
package com.rm.kit.lib_carchat_media.picker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by touch can be switched off; it pages by default.
 */
public class HackyViewPager extends ViewPager {

    private boolean noScroll;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check comes before super, so with paging off, touches pass on to the child pages.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps the current page fixed and leaves the event
        // unconsumed.
        return !noScroll && super.onTouchEvent(ev);
    }
}
