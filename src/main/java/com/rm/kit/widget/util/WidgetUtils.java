package com.rm.kit.widget.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Resource helpers for widgets that have no context at hand: they read the application's
 * resources.
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(Utils.getApp(), colorId);
    }
}
