/*
 * One eager shared instance sits in front of a single TabDelegate field. register overwrites the
 * field and unregister clears it. Each TabDelegate method checks the field for null and then
 * passes its arguments through unchanged, so callers anywhere can invoke it without knowing
 * whether a page exists.
 */
package com.welreria.switcher.util;

import com.welreria.switcher.interfaces.TabDelegate;

/**
 * Hands tab selection from anywhere in the app to the main tab page, which registers itself while
 * it lives. Without a page, selections are dropped and the current index is -1.
 */
public final class TabSelectUtil implements TabDelegate {

    private static final TabSelectUtil INSTANCE = new TabSelectUtil();

    /**
     * Holds only the latest registration: a second register replaces the first rather than
     * stacking, so only one page receives calls at a time.
     */
    private TabDelegate delegate;

    private TabSelectUtil() {
    }

    public static TabSelectUtil getInstance() {
        return INSTANCE;
    }

    public void register(TabDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Compares by reference, so a page leaving after another has registered does not remove the
     * newer one: register(A), register(B), unregister(A) keeps B, while unregister(B) would clear
     * it.
     */
    public void unregister(TabDelegate delegate) {
        if (this.delegate == delegate) {
            this.delegate = null;
        }
    }

    @Override
    public void selectTab(int index) {
        if (delegate != null) {
            delegate.selectTab(index);
        }
    }

    @Override
    public void selectTabAndSubTab(int index, int subTabIndex) {
        if (delegate != null) {
            delegate.selectTabAndSubTab(index, subTabIndex);
        }
    }

    @Override
    public void selectTabAndSubTabWithPageType(int index, int subTabIndex, String pageType) {
        if (delegate != null) {
            delegate.selectTabAndSubTabWithPageType(index, subTabIndex, pageType);
        }
    }

    @Override
    public void selectLastTab() {
        if (delegate != null) {
            delegate.selectLastTab();
        }
    }

    @Override
    public void changeTabTitle(String title, int position) {
        if (delegate != null) {
            delegate.changeTabTitle(title, position);
        }
    }

    @Override
    public int getCurTabIndex() {
        // With no page registered this returns -1 instead of reaching into a delegate, so callers
        // must handle -1 as no current tab.
        return delegate != null ? delegate.getCurTabIndex() : -1;
    }

    @Override
    public void changeCarTab(boolean carTab) {
        if (delegate != null) {
            delegate.changeCarTab(carTab);
        }
    }

    @Override
    public void setIndexTheme(int theme, int switcherIndex) {
        if (delegate != null) {
            delegate.setIndexTheme(theme, switcherIndex);
        }
    }

    @Override
    public void showMsgRedPoint() {
        if (delegate != null) {
            delegate.showMsgRedPoint();
        }
    }

    @Override
    public void hideMsgRedPoint() {
        if (delegate != null) {
            delegate.hideMsgRedPoint();
        }
    }
}
