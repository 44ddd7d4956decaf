/*
 * Main tab page. initData injects the presenter through a page component built on the module's
 * business component, fills the routed extras and subscribes the presenter. setUpView hands the
 * TabLayout and fragment container to the shared RTabUtils singleton and registers with
 * TabSelectUtil, so other screens can switch tabs through the TabDelegate methods. It then starts
 * the version check and opens any link the DeepLinkService kept. Tab state lives in RTabUtils, and
 * this page itself keeps only the last unselected index; onDestroy undoes the registrations.
 */
package com.welreria.switcher.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.DeepLinkService;
import com.welreria.switcher.BusinessProvider;
import com.welreria.switcher.R;
import com.welreria.switcher.bean.vo.TabBean;
import com.welreria.switcher.bean.vo.VersionUpdateInfoViewData;
import com.welreria.switcher.constant.SwitcherRouterContants;
import com.welreria.switcher.di.component.DaggerSwitcherPageComponent;
import com.welreria.switcher.interfaces.TabDelegate;
import com.welreria.switcher.mvp.SwitcherStageContract;
import com.welreria.switcher.util.AppVersionUpdateUtils;
import com.welreria.switcher.util.RTabUtils;
import com.welreria.switcher.util.TabSelectUtil;

import javax.inject.Inject;

/**
 * The main page: the four bottom tabs (Home, Service, Message, Mine) built by RTabUtils. It takes
 * tab selections from the rest of the app through TabSelectUtil, checks for a new version, and
 * opens a deep link kept from the launch.
 */
@Route(path = SwitcherRouterContants.STAGE_ACTIVITY_STAGE)
public class RSwitcherStageActivity extends BaseAppActivity implements TabDelegate,
        SwitcherStageContract.ISwitcherStageView, RTabUtils.OnTabCheckedListener {

    @Inject
    SwitcherStageContract.ISwitcherStagePresenter presenter;

    @Autowired(name = SwitcherRouterContants.KET_MODETYPE)
    String modeType;

    private TabLayout tabLayout;
    private int lastTabIndex;
    /** The page whose tabs the shared RTabUtils holds; only it clears them when it closes. */
    private static RSwitcherStageActivity tabsOwner;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.switcher_activity_stage;
    }

    @Override
    protected void initData() {
        // Injection must happen before the presenter is used just below. The page component takes
        // its parent from the singleton BusinessProvider.
        DaggerSwitcherPageComponent.builder()
                .switcherBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);
        // Fills the @Autowired modeType from the launching route's extras; without a value it
        // stays null.
        ARouter.getInstance().inject(this);
        presenter.onSubscribe(this);
        Log.d(TAG, "modeType: " + modeType);
    }

    @Override
    protected void setUpView() {
        tabLayout = findViewById(R.id.tab_layout);
        RTabUtils tabs = RTabUtils.getInstance();
        tabs.setOnTabCheckedListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection asks RTabUtils to refresh its tab views.
                tabs.updateViews();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Records the tab being left so that selectLastTab can return to it; for example,
                // moving from tab 1 to tab 3 stores 1.
                lastTabIndex = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Registered first: setting the tabs up asks for the unread count, whose red point comes through here.
        TabSelectUtil.getInstance().register(this);
        tabs.setUpView(tabLayout, getSupportFragmentManager(), R.id.fl_container);
        // Marks this instance as owner of the RTabUtils state, so an older instance's onDestroy
        // cannot clear tabs that this one set up.
        tabsOwner = this;
        presenter.checkVersionUpdate();
        // The DeepLinkService clears its kept link when navigating, so a link from a cold start
        // opens only once.
        openKeptLink();
    }

    /** The one main page (singleTask) is started again by a notice tap or a link: it opens their page. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started this
        // page.
        setIntent(intent);
        // When no link is pending, the service's navigationPage returns without navigating.
        openKeptLink();
    }

    private void openKeptLink() {
        DeepLinkService deepLinkService = RouterManager.getInstance().getService(DeepLinkService.class);
        if (deepLinkService != null) {
            deepLinkService.navigationPage();
        }
    }

    @Override
    public void onTabChecked(int index, boolean isIntercept) {
        RTabUtils.getInstance().updateViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops TabSelectUtil from sending tab requests to a page that is
        // being torn down.
        TabSelectUtil.getInstance().unregister(this);
        // Only the owner clears RTabUtils; if a newer page has already taken over, its tabs are
        // left intact.
        if (tabsOwner == this) {
            RTabUtils.getInstance().destory();
            tabsOwner = null;
        }
        presenter.onUnSubscribe();
        super.onDestroy();
    }

    @Override
    public void checkVersionUpdateSuccess(VersionUpdateInfoViewData response) {
        // Nothing is shown unless checkNeedUpgrade, comparing the installed version name with the
        // backend's, says an upgrade is needed.
        if (!AppVersionUpdateUtils.checkNeedUpgrade(AppUtils.getAppVersionName(), response.getVersionName())) {
            return;
        }
        // "Later" only closes the dialog. "Now" asks the presenter to download from the URL it
        // kept with this same reply.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.switcher_update_title, response.getVersionName()))
                .setMessage(response.getUpdateNote())
                .setNegativeButton(R.string.switcher_update_later, null)
                .setPositiveButton(R.string.switcher_update_now, (dialog, which) -> presenter.downloadFile())
                .show();
    }

    @Override
    public void selectTab(int index) {
        RTabUtils.getInstance().setTabLayoutSelect(index);
    }

    @Override
    public void selectTabAndSubTab(int index, int subTabIndex) {
        // Passes a null page type; otherwise this behaves like selectTabAndSubTabWithPageType.
        RTabUtils.getInstance().setTabLayoutSelectWithPageType(index, subTabIndex, null);
    }

    @Override
    public void selectTabAndSubTabWithPageType(int index, int subTabIndex, String pageType) {
        RTabUtils.getInstance().setTabLayoutSelectWithPageType(index, subTabIndex, pageType);
    }

    @Override
    public void selectLastTab() {
        // Goes back to the index recorded in onTabUnselected, which is 0 before any tab has been
        // left.
        selectTab(lastTabIndex);
    }

    @Override
    public void changeTabTitle(String title, int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt returns null for an out-of-range position, so bad positions and tabs without a
        // custom view are skipped.
        if (tab != null && tab.getCustomView() != null) {
            TextView text = tab.getCustomView().findViewById(R.id.tv_custom_tab);
            text.setText(title);
        }
    }

    @Override
    public int getCurTabIndex() {
        TabBean current = RTabUtils.getInstance().getCurrentTabBean();
        // Returns -1 while RTabUtils has no current tab.
        return current != null ? current.getIndex() : -1;
    }

    @Override
    public void setIndexTheme(int theme, int switcherIndex) {
        RTabUtils.getInstance().setCurrentStyle(theme);
    }

    @Override
    public void showMsgRedPoint() {
        RTabUtils.getInstance().showMsgRedPoint();
    }

    @Override
    public void hideMsgRedPoint() {
        RTabUtils.getInstance().hideMsgRedPoint();
    }
}
