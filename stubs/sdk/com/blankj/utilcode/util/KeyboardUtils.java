/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /** Below this many dp a change of the visible frame is a system bar, not a keyboard. */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    /**
     * Told when the soft keyboard's height changes; 0 means it closed.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = inputMethodManager(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = inputMethodManager(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return softInputHeight(activity) > 0;
    }

    /**
     * Calls the listener each time the keyboard height seen in the activity's window changes.
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        if (activity == null || listener == null || activity.getWindow() == null) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        final int[] last = {softInputHeight(activity)};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = softInputHeight(activity);
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    /**
     * How much of the window's bottom the keyboard covers, in pixels; 0 if none.
     */
    private static int softInputHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return 0;
        }
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int covered = decor.getRootView().getHeight() - visible.bottom;
        Resources res = activity.getResources();
        int navBar = 0;
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id != 0) {
            try {
                navBar = res.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException ignored) {
                navBar = 0;
            }
        }
        int threshold = navBar + (int) (KEYBOARD_MIN_HEIGHT_DP * res.getDisplayMetrics().density);
        return covered > threshold ? covered : 0;
    }

    private static InputMethodManager inputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
