package com.rm.kit.widget.util;

import android.content.Context;

/**
 * Size conversions for the kit's widgets.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * dp to pixels at the context's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
