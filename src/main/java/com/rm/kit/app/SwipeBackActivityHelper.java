package com.rm.kit.app;

import android.app.Activity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Gives an activity a swipe-back layout: made in onCreate, attached over the decor content in
 * onPostCreate, released in onDestroy.
 */
public class SwipeBackActivityHelper {

    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper() {
    }

    public void onActivityCreate(Activity activity) {
        mSwipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate(Activity activity) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.attachToActivity(activity);
        }
    }

    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void onDestroy() {
        mSwipeBackLayout = null;
    }
}
