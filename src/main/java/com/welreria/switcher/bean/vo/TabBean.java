/*
 * Describes one bottom tab. Its index and both icons are fixed at construction, while the title,
 * route path and fragment can be changed later.
 */
package com.welreria.switcher.bean.vo;

import android.support.v4.app.Fragment;

/**
 * One bottom tab: its index, icons, title, route path and, once shown, its fragment.
 */
public class TabBean {

    /**
     * This is the tab's position in the bar; the main page's getCurTabIndex reports it for the
     * current tab.
     */
    private final int index;
    private final int selectIcon;
    private final int unselectIcon;
    private String text;
    private String routerPath;
    /**
     * Stays null until setFragment is called, because the constructor never sets it.
     */
    private Fragment fragment;

    public TabBean(int index, int selectIcon, int unselectIcon, String text) {
        this.index = index;
        this.selectIcon = selectIcon;
        this.unselectIcon = unselectIcon;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public int getUnselectIcon() {
        return unselectIcon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
