package com.welreria.home.model.vo;

/**
 * One tab of the Home page.
 */
public class HomeTabListViewData {

    private final String title;

    public HomeTabListViewData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
