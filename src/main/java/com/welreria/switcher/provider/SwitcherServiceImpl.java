/*
 * Exposes home tab control as an ARouter provider registered under STAGE_PROVIDER_INIT: callers
 * get it through the router, and each tab operation (select, sub-tab, page type, last tab, title,
 * current index, car tab, theme, red point) goes unchanged to the TabSelectUtil singleton. The
 * class itself keeps only brandCode, which getBrandCode sets to BRANDCODE_R and which the save and
 * restore pair carries through a Bundle passed in by the caller. isHomeTabPath answers on its own
 * from route constants.
 */
package com.welreria.switcher.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.rm.lib.res.r.provider.SwitcherService;
import com.welreria.switcher.constant.Constants;
import com.welreria.switcher.constant.SwitcherRouterContants;
import com.welreria.switcher.util.TabSelectUtil;

import pnf.this_.object.does.not.AccessHelper;
import pnf.this_.object.does.not.Exist;

@Route(path = SwitcherRouterContants.STAGE_PROVIDER_INIT)
public class SwitcherServiceImpl implements SwitcherService {

    private static final String TAG = "SwitcherServiceImpl";

    /**
     * Per-instance brand code; starts empty, is set to BRANDCODE_R by getBrandCode and to any
     * non-empty saved value by onRestoreInstanceState.
     */
    private String brandCode;

    public SwitcherServiceImpl(){
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        brandCode = "";
    }

    @Override
    public String getBrandCode() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Assigns the constant on every call, so a value restored from a Bundle is replaced the
        // next time this runs, and the empty initial value is never returned.
        brandCode = Constants.BRANDCODE_R;
        return brandCode;
    }

    @Override
    public void init(Context context) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
    }

    @Override
    public void selectTab(int index) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Like the other tab methods here, this hands its arguments unchanged to the shared
        // TabSelectUtil instance and adds no check on index.
        TabSelectUtil.getInstance().selectTab(index);
    }

    @Override
    public void selectTabAndSubTab(int index, int subTabIndex) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().selectTabAndSubTab(index, subTabIndex);
    }

    @Override
    public void selectTabAndSubTabWithPageType(int index, int subTabIndex, String pageType) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().selectTabAndSubTabWithPageType(index, subTabIndex, pageType);
    }

    @Override
    public void selectLastTab() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().selectLastTab();
    }

    @Override
    public void changeTabTitle(String title, int position) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().changeTabTitle(title, position);
    }

    @Override
    public int getCurTabIndex() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The index comes straight from TabSelectUtil; this class holds no tab state of its own.
        return TabSelectUtil.getInstance().getCurTabIndex();
    }

    @Override
    public void changeCarTab(boolean isCar) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().changeCarTab(isCar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // A null Bundle is skipped without writing or logging anything.
        if (outState == null) {
            return;
        }
        //保存当前版本：品牌地区类型
        if (!TextUtils.isEmpty(brandCode)) {
            // Only a non-empty code is written, so with an empty brandCode the Bundle gets no
            // KEY_BRAND entry and a later restore leaves the field as it is.
            outState.putString(Constants.KEY_BRAND, brandCode);
        }

        // Logged through eTag whether or not a value was written.
        LogUtils.eTag(TAG,"保存brandCode: "+brandCode);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (savedInstanceState == null) {
            return;
        }

        //从缓存中读取当前版本：品牌地区  类型
        String brand = savedInstanceState.getString(Constants.KEY_BRAND);
        // A missing or empty KEY_BRAND entry (getString gives null or an empty string) keeps the
        // current brandCode instead of clearing it.
        if (!TextUtils.isEmpty(brand)) {
            brandCode = brand;
        }

        LogUtils.eTag(TAG,"从缓存中读取brandCode: "+brandCode);
    }

    @Override
    public void setIndexTheme(int theme, int switcherIndex) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().setIndexTheme(theme, switcherIndex);
    }

    @Override
    public void showMsgRedPoint() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().showMsgRedPoint();
    }

    @Override
    public void hideMsgRedPoint() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TabSelectUtil.getInstance().hideMsgRedPoint();
    }

    @Override
    public boolean isHomeTabPath(String path) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // True only for an exact match with one of the four tab route constants (home, service,
        // message, mine); path is the argument of equals, so a null path gives false.
        return Constants.RouterPathIOSMap.HOME_TAB_PATH.equals(path)
                || Constants.RouterPathIOSMap.SERVICE_TAB_PATH.equals(path)
                || Constants.RouterPathIOSMap.MESSAGE_TAB_PATH.equals(path)
                || Constants.RouterPathIOSMap.MINE_TAB_PATH.equals(path);
    }
}
