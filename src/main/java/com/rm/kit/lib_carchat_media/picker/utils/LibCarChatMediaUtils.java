package com.rm.kit.lib_carchat_media.picker.utils;

import android.view.View;

/**
 * View helpers of the picker's grid.
 */
public final class LibCarChatMediaUtils {

    private LibCarChatMediaUtils() {
    }

    /**
     * Takes the view out of the layout (GONE).
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
