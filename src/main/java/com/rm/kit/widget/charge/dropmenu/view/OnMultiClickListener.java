package com.rm.kit.widget.charge.dropmenu.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and drops the ones that follow it too closely.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    /** Clicks closer than this to the last one let through are dropped, in milliseconds. */
    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    private long lastClickTime;
    private boolean clicked;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onMultiClick(v);
    }
}
