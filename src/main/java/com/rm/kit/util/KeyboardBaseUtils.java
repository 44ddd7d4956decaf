package com.rm.kit.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers for screens that hide the keyboard on a tap outside the focused field.
 */
public final class KeyboardBaseUtils {

    private KeyboardBaseUtils() {
    }

    /**
     * True when the focused view is an EditText and the touch (in window coordinates, as an
     * activity's dispatchTouchEvent gets it) falls outside that field.
     */
    public static boolean isShouldHideInput(View focused, MotionEvent event) {
        if (!(focused instanceof EditText) || event == null) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        boolean inside = x >= location[0] && x < location[0] + focused.getWidth()
                && y >= location[1] && y < location[1] + focused.getHeight();
        return !inside;
    }

    /** Hides the soft keyboard shown for the view; true when it was shown and is now hidden. */
    public static boolean hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
