/*
 * Small stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which is not
 * served here. Only the members the app calls.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * An activity whose content can be swiped away to close it.
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
