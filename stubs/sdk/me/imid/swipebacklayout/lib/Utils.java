/*
 * Small stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which is not
 * served here. Only the member the app calls.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public final class Utils {

    private Utils() {
    }

    /**
     * On a device this would make the window translucent so the activity below shows during a
     * swipe. The swipe here closes the activity without showing what is below, so nothing needs
     * to change.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // Nothing to do on this host.
    }
}
