/*
 * Controls the home tab bar: it selects tabs and sub-tabs, reads the current index and brand code,
 * and offers theme, saved-state and red-point hooks. The hooks default to doing nothing.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

public interface SwitcherService extends IProvider {
    int STYLE_DEFAULT = 0;

    int STYLE_TIDE = 1;

    String BRAND_ROEWE = "1";
    String BRAND_MG = "2";
    String BRAND_R = "4";

    void changeCarTab(boolean getCurTabIndex);

    void selectTab(int index);
    /**
     * 选中tab，并选完 tab下面的subtab
     *
     * @param index   tab index
     * @param subTabIndex tab下面的subtab
     */
    void selectTabAndSubTab(int index, int subTabIndex);

    /***
     * 选中tab，并选完 tab下面的subtab
     */
    default void selectTabAndSubTabWithPageType(int index, int subTabIndex, String subTabPageType) {
        Exist.started();
    }


    void selectLastTab();

    int getCurTabIndex();

    String getBrandCode();

    /**
     * Returns false by default, so no path counts as a home tab until an implementation overrides
     * this.
     */
    default boolean isHomeTabPath(String path) {
        Exist.started();
        return false;
    } 

    default void setIndexTheme(int selectedId, int selectedPageType) {
        Exist.started();
    }

    /**
     * The default saves nothing; override it together with onRestoreInstanceState so that restore
     * reads what save wrote.
     */
    default void onSaveInstanceState(Bundle states) {
        Exist.started();
    }

    default void onRestoreInstanceState(Bundle states) {
        Exist.started();
    }

    default void showMsgRedPoint() {
        Exist.started();
    }

    default void hideMsgRedPoint() {
        Exist.started();
    }

    void changeTabTitle(String title,int tabIndex);
}
