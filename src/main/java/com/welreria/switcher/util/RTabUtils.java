/*
 * Builds and drives a four-tab bottom bar on a TabLayout and keeps each tab's fragment shown or
 * hidden inside one container. Tab data comes from parallel resource arrays and route paths,
 * turned into TabBean objects. setUpView must run first, because it stores the layout, fragment
 * manager and container id that the selection methods use. Clicks and external index calls go
 * through selectFragment, which resolves each tab's fragment once through route providers, lets
 * DispatchTabSelect fragments veto the switch, then hides the old fragment and adds or shows the
 * new one. The shared instance holds the current tab, the tab views and the listener, so every
 * caller works on the same state.
 */
package com.welreria.switcher.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.interfaces.DispatchTabSelect;
import com.rm.lib.res.r.interfaces.SelectSubIndex;
import com.rm.lib.res.r.provider.MessageCenterService;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.rm.lib.res.r.route.home.HomeRouteProvider;
import com.rm.lib.res.r.route.message.MessageRouteProvider;
import com.rm.lib.res.r.route.mine.MineRouteProvider;
import com.welreria.switcher.R;
import com.welreria.switcher.bean.vo.TabBean;
import com.welreria.switcher.constant.Constants.RouterPathIOSMap;
import com.welreria.switcher.fragment.TestFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RTabUtils {

    /**
     * Loaded once, at class initialization, from the application's resources, so the Utils
     * application must be set up before this class is first touched. Its length sets how many tabs
     * getRTabs builds.
     */
    public static final String[] R_TITLES = Utils.getApp().getResources().getStringArray(R.array.tab_array);
    /**
     * These icon arrays run parallel to R_TITLES and TAB_FRAGMENTS_ROUTER_PATH, so entry i of each
     * belongs to tab i. Each array needs at least as many entries as R_TITLES.
     */
    private static final int[] R_DEFAULT_IDS = {R.drawable.switcher_ic_home_un_select, R.drawable.switcher_ic_service_un_select, R.drawable.switcher_ic_message_un_select, R.drawable.switcher_ic_me_un_select};
    private static final int[] R_SELECT_IDS = {R.drawable.switcher_ic_home_select, R.drawable.switcher_ic_service_select, R.drawable.switcher_ic_message_select, R.drawable.switcher_ic_me_select};
    /**
     * The order here sets each tab's index. getTargetFragment resolves these same paths. Index 2
     * is the message tab that the red-point methods address.
     */
    private static final String[] TAB_FRAGMENTS_ROUTER_PATH = {RouterPathIOSMap.HOME_TAB_PATH, RouterPathIOSMap.SERVICE_TAB_PATH, RouterPathIOSMap.MESSAGE_TAB_PATH, RouterPathIOSMap.MINE_TAB_PATH};

    /**
     * create builds the instance through the private constructor, and getInstance hands back
     * whatever SINGLETON.get() returns.
     */
    private static final Singleton<RTabUtils> SINGLETON = new Singleton<RTabUtils>() {
        @Override
        protected RTabUtils create() {
            return new RTabUtils();
        }
    };

    private RTabUtils() {
    }

    public static RTabUtils getInstance() {
        return SINGLETON.get();
    }

    //当前选中标签
    private TabBean currentTabBean;

    /**
     * Null until a selectFragment call gets past its first intercept check.
     */
    public TabBean getCurrentTabBean() {
        return currentTabBean;
    }

    /**
     * Builds fresh TabBeans on every call, each with index i and the icons, title and route path
     * at position i. The returned beans carry no fragment yet.
     */
    public List<TabBean> getRTabs() {
        List<TabBean> tabBeanList = new LinkedList<>();
        for (int i = 0; i < R_TITLES.length; i++) {
            TabBean tabBean = new TabBean(i, R_SELECT_IDS[i], R_DEFAULT_IDS[i], R_TITLES[i]);
            tabBean.setRouterPath(TAB_FRAGMENTS_ROUTER_PATH[i]);
            tabBeanList.add(tabBean);
        }
        return tabBeanList;
    }

    public List<String> getRBrandFragmentsPath() {

        // Arrays.asList gives a fixed-size view over the static array, so add or remove throws and
        // set writes through to the array.
        return Arrays.asList(TAB_FRAGMENTS_ROUTER_PATH);
    }

    /**
     * The currentSelect flag only drives the red point: true shows it and false hides it. The icon
     * always starts unselected, and the text color is left to setViewSelectOrNormal.
     */
    public View makeTabView(Context context, TabBean bean, boolean currentSelect) {
        View view = LayoutInflater.from(context).inflate(R.layout.switcher_custom_tab, null);
        ImageView iv = view.findViewById(R.id.iv_custom_tab);
        iv.setImageResource(bean.getUnselectIcon());
        TextView tv = view.findViewById(R.id.tv_custom_tab);
        tv.setText(bean.getText());
        View view_red_point = view.findViewById(R.id.view_red_point);
        if (!currentSelect) {
            view_red_point.setVisibility(View.GONE);
        } else {
            view_red_point.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * v must be a view built by makeTabView, so that both ids resolve. The select state picks the
     * icon drawable and one of the two color resources.
     */
    public void setViewSelectOrNormal(View v, TabBean tabBean, boolean currentSelect) {
        ImageView iv = v.findViewById(R.id.iv_custom_tab);
        TextView tv = v.findViewById(R.id.tv_custom_tab);
        if (currentSelect) {
            iv.setImageResource(tabBean.getSelectIcon());
            tv.setTextColor(getInstance().getSelectColor());
        } else {
            iv.setImageResource(tabBean.getUnselectIcon());
            tv.setTextColor(getInstance().getUnSelectColor());
        }
    }

    private Fragment getDefaultFragment(String routerPath) {
        // Fallback when no provider supplies a page path; for example, the home path with no
        // HomeRouteProvider yields a TestFragment built from "test" plus that path.
        return TestFragment.newInstance("test" + routerPath);
    }

    private int getSelectColor() {
        return ContextCompat.getColor(Utils.getApp(), R.color.tab_selected_color);
    }

    private int getUnSelectColor() {
        return ContextCompat.getColor(Utils.getApp(), R.color.tab_color);
    }


    /**
     * Set by setUpView and dereferenced by clearFragments and selectFragment, so neither may run
     * before setUpView.
     */
    private FragmentManager mFragmentManager;
    private int mContentId;
    TabLayout mTablayout;
    List<TabBean> tabBeanList; // 标签数据
    /**
     * Holds the tab views in tab order, so position i matches tabBeanList position i and the tag i
     * set on each view.
     */
    private List<View> contentViews; // 每个标签的布局
    OnTabCheckedListener onTabCheckedListener; // 监听器


    // 设置TabLayout相关view的ui
    public void setUpView(TabLayout layout, FragmentManager fm, int contentId) {
        // 如果layout不为空，清空所有标签
        if (layout != null) {
            // Clearing old tabs and views first lets setUpView run again on the same layout
            // without doubling the tabs.
            layout.removeAllTabs();
        }
        // 移除所有标签布局
        if (contentViews != null && contentViews.size() > 0) {
            contentViews.clear();
        }
        // 获取重要组件
        mTablayout = layout;
        // The manager and container id are stored before the calls below because clearFragments
        // and selectFragment both use them. Clearing comes before selecting, so fragments from an
        // earlier setup leave the container before the first tab's fragment is added.
        mFragmentManager = fm;
        mContentId = contentId;
        // 初始化数据
        tabBeanList = getInstance().getRTabs();
        // 初始化标签
        initTabs();
        // 清除所有的fragment
        clearFragments();
        // 默认选中第一个
        selectFragment();
    }

    //初始化各个标签
    private void initTabs() {
        // Created lazily and reused; because setUpView empties it, it holds one view per bean when
        // a layout is present.
        if (contentViews == null) {
            contentViews = new ArrayList<>();
        }
        if (tabBeanList != null && mTablayout != null) {
            for (int i = 0; i < tabBeanList.size(); i++) {
                TabBean bean = tabBeanList.get(i);
                TabLayout.Tab tab = mTablayout.newTab();
                View tabView = makeTabView(Utils.getApp(), bean, false);
                // The tag carries the tab index that onTabClickListener reads back.
                tabView.setTag(i);
                contentViews.add(tabView);
                tabView.setOnClickListener(onTabClickListener);
                tab.setCustomView(tabView);
                // Tabs are added unselected; setTabSelected marks one once a fragment switch
                // completes.
                mTablayout.addTab(tab, false);
            }
        }
    }

    private View.OnClickListener onTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tabIndex = (int) v.getTag();//得到当前点击的TAB索引
            // Indexes past the current list are ignored, and so is any click after destory has set
            // the list to null.
            if (tabBeanList != null && tabBeanList.size() > tabIndex) {
                selectFragment(tabBeanList.get(tabIndex));
            }
        }
    };

    private void setTabSelected(int index) {
        if (mTablayout != null) {
            // Runs on a later pass of the UI thread, where tab.select() moves the indicator. An
            // index with no matching tab leaves the selection unchanged.
            mTablayout.post(() -> {
                for (int i = 0; i < mTablayout.getTabCount(); i++) {
                    TabLayout.Tab tab = mTablayout.getTabAt(i);
                    if (tab != null && i == index) {//切换当前TAB回调选中事件
                        tab.select();
                        mTablayout.invalidate();
                        break;
                    }
                }
            });
        }
    }

    // 外部调用 下标从0开始
    public void setTabLayoutSelect(int index) {
        // Indexes count from 0. An index at or past the list size is ignored, as is any call
        // before setUpView.
        if (tabBeanList != null && tabBeanList.size() > index) {
            TabBean tabBean = tabBeanList.get(index);
            selectFragment(tabBean);
        }
    }

    // 外部调用 下标从0开始
    public void setTabLayoutSelectWithPageType(int index, int subIndex, String pageType) {
        // If the fragment vetoes the switch before it is created, getFragment stays null and the
        // sub-page step is skipped. Otherwise a non-empty pageType goes to
        // selectIndexWithPageType, and an empty or null one goes to selectIndex.
        if (tabBeanList != null && tabBeanList.size() > index) {
            TabBean tabBean = tabBeanList.get(index);
            selectFragment(tabBean);
            Fragment fragment = tabBean.getFragment();
            if (fragment != null && fragment instanceof SelectSubIndex) {
                if (!TextUtils.isEmpty(pageType)) {
                    ((SelectSubIndex) fragment).selectIndexWithPageType(subIndex, pageType);
                } else {
                    ((SelectSubIndex) fragment).selectIndex(subIndex);
                }
            }
        }
    }

    /**
     * 更新View
     */
    public void updateViews() {
        if (contentViews == null) {
            return;
        }
        if (tabBeanList != null && tabBeanList.size() > 0) {
            // Skips the refresh when views and beans are out of step, because positions would no
            // longer match.
            if (contentViews.size() != tabBeanList.size()) {
                return;
            }
            int size = tabBeanList.size();
            for (int i = 0; i < size; i++) {
                String path = tabBeanList.get(i).getRouterPath();
                // A tab is drawn selected when its route path equals the current tab's path; with
                // no current tab or an empty path, every tab is drawn unselected.
                getInstance().setViewSelectOrNormal(contentViews.get(i), tabBeanList.get(i), currentTabBean != null && !TextUtils.isEmpty(currentTabBean.getRouterPath()) && currentTabBean.getRouterPath().equals(path));
            }
        }
    }

    /**
     * 清楚所有的fragemnet
     */
    private void clearFragments() {
        // Removes every fragment the manager holds, not only tab fragments. The synchronous commit
        // empties the container before selectFragment adds to it.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (transaction != null && fragments != null && fragments.size() != 0) {
            boolean hasChange = false;
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                    hasChange = true;
                }
            }
            if (hasChange) {
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    //默认选中第一个
    private void selectFragment() {
        if (tabBeanList != null && tabBeanList.size() > 0) {
            TabBean tabBean = tabBeanList.get(0);
            selectFragment(tabBean);
        }
    }

    /**
     * A fragment is resolved only for a bean that has none yet; a bean that already has one goes
     * straight to the switch.
     */
    final void selectFragment(TabBean bean) {
        if (bean == null) {
            return;
        }
        Fragment targetFragment = null;
        if (bean.getFragment() == null) {
            targetFragment = getTargetFragment(bean.getRouterPath());
        }
        if (targetFragment != null) {
            if (targetFragment instanceof DispatchTabSelect) {
                // A newly resolved fragment that intercepts is never added. The listener hears
                // true, and the current tab and container stay as they were.
                if (((DispatchTabSelect) targetFragment).onIntercept()) {
                    if (onTabCheckedListener != null) {
                        onTabCheckedListener.onTabChecked(bean.getIndex(), true);
                    }
                    return;
                }
            }
        }
        //执行切换fragment
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //先隐藏之前的fragment
        if (currentTabBean != null && currentTabBean.getFragment() != null && !TextUtils.isEmpty(currentTabBean.getRouterPath()) && !currentTabBean.getRouterPath().equals(bean.getRouterPath())) {
            // The old fragment is hidden only when its path differs, so selecting the current tab
            // again just shows it again.
            transaction.hide(currentTabBean.getFragment());
        }

        // 更改数据
        currentTabBean = bean;

        if (currentTabBean != null) {
            if (currentTabBean.getFragment() == null) {
                currentTabBean.setFragment(targetFragment);
                // The fragment's class name serves as its tag.
                transaction.add(mContentId, targetFragment, targetFragment.getClass().getName());
            } else {
                transaction.show(currentTabBean.getFragment());
            }
            // The synchronous commit attaches the fragment before onIntercept is asked below.
            transaction.commitNowAllowingStateLoss();
            if (currentTabBean.getFragment() != null && currentTabBean.getFragment() instanceof DispatchTabSelect) {
                // If the attached fragment intercepts, it stays shown as the current tab, but the
                // tab bar selection does not move. The message count refresh below is also skipped
                // because the method returns.
                boolean isIntercept = ((DispatchTabSelect) currentTabBean.getFragment()).onIntercept();
                if (isIntercept) {
                    if (onTabCheckedListener != null) {
                        onTabCheckedListener.onTabChecked(bean.getIndex(), true);
                    }
                    return;
                }
                if (onTabCheckedListener != null) {
                    onTabCheckedListener.onTabChecked(bean.getIndex(), false);
                }
                setTabSelected(currentTabBean.getIndex());
            } else {
                // Fragments without DispatchTabSelect switch with no listener callback.
                setTabSelected(currentTabBean.getIndex());
            }
        }
        // Every switch that gets this far asks the message center service, when one is registered,
        // to refresh the unread count.
        MessageCenterService service = RouterManager.getInstance().getService(MessageCenterService.class);
        if (service != null) {
            service.refreshUserMessageCount();
        }
    }

    /**
     * Maps one of the four tab paths to the page path its module's provider reports, then fetches
     * that fragment from the router. An unknown path, a missing provider or an empty reported path
     * leaves targetPath empty, and the method falls through to getDefaultFragment.
     */
    private Fragment getTargetFragment(String routerPath) {

        String targetPath = "";

        if (RouterPathIOSMap.HOME_TAB_PATH.equals(routerPath)) {
            HomeRouteProvider provider = RouterManager.getInstance().getService(HomeRouteProvider.class);
            if (provider != null) {
                targetPath = provider.getHomeModulePagePath();
            }
        }

        if (RouterPathIOSMap.SERVICE_TAB_PATH.equals(routerPath)) {
            CustomerServiceRouteProvider provider = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
            if (provider != null) {
                targetPath = provider.getServiceModulePagePath();
            }
        }

        if (RouterPathIOSMap.MESSAGE_TAB_PATH.equals(routerPath)) {
            MessageRouteProvider provider = RouterManager.getInstance().getService(MessageRouteProvider.class);
            if (provider != null) {
                targetPath = provider.getMessageModulePagePath();
            }
        }

        if (RouterPathIOSMap.MINE_TAB_PATH.equals(routerPath)) {
            MineRouteProvider provider = RouterManager.getInstance().getService(MineRouteProvider.class);
            if (provider != null) {
                targetPath = provider.getMineModulePagePath();
            }
        }

        if (!TextUtils.isEmpty(targetPath)) {
            return RouterManager.getInstance().getFragment(targetPath);
        }

        return getDefaultFragment(routerPath);
    }

    public void setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener) {
        this.onTabCheckedListener = onTabCheckedListener;
    }

    /**
     * isIntercept is true when the fragment for index vetoed the switch, and false after a
     * DispatchTabSelect fragment accepted it.
     */
    public interface OnTabCheckedListener {
        void onTabChecked(int index, boolean isIntercept);
    }

    private int currentStyle; // 当前选中的

    public void setCurrentStyle(int currentStyle) {
        this.currentStyle = currentStyle;
    }

    /**
     * 展示消息体小红点
     */
    public void showMsgRedPoint() {
        if (contentViews != null) {
            for (int i = 0; i < contentViews.size(); i++) {
                // Only position 2, the message tab, has its red point changed; with fewer than
                // three tab views nothing happens.
                if (i == 2) {
                    View view_red_point = contentViews.get(i).findViewById(R.id.view_red_point);
                    // The view is looked up now, but its visibility changes on a later UI-thread
                    // pass, and only when a layout is set.
                    if (mTablayout != null) mTablayout.post(() -> {
                        if (view_red_point != null) {
                            view_red_point.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }
        }
    }

    /**
     * 隐藏消息体小红点
     */
    public void hideMsgRedPoint() {
        if (contentViews != null) {
            for (int i = 0; i < contentViews.size(); i++) {
                // Same position and posting as showMsgRedPoint, but the red point is set to GONE.
                if (i == 2) {
                    View view_red_point = contentViews.get(i).findViewById(R.id.view_red_point);
                    if (mTablayout != null) mTablayout.post(() -> {
                        if (view_red_point != null) {
                            view_red_point.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Drops each bean's fragment reference and both lists, while the fragments stay in the
     * manager. currentTabBean, the layout and the listener keep their values, and selection and
     * red-point calls do nothing until setUpView runs again.
     */
    public void destory() {

        if (tabBeanList != null && tabBeanList.size() > 0) {
            for (TabBean tabBean : tabBeanList) {
                if (tabBean != null) {
                    tabBean.setFragment(null);
                }
            }
            tabBeanList.clear();
        }

        tabBeanList = null;
        if (contentViews != null && contentViews.size() > 0) {
            for (View view : contentViews) {
            }
            contentViews.clear();
        }

        contentViews = null;
    }


}
