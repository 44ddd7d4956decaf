/*
 * Hosts the Home tab. It injects its presenter from the business component, asks for the tab
 * titles, and on the answer builds a pager with the new feed and the followed feed. The main page
 * may ask for a feed by index before or after the pager exists; the index is remembered and
 * applied once the adapter is set. Search opens with the current tab's index, and the presenter is
 * unsubscribed when the view goes away.
 */
package com.welreria.home.mvp.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.kit.util.RxUtils;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.interfaces.SelectSubIndex;
import com.rm.lib.res.r.route.search.SearchRouteProvider;
import com.welreria.home.BusinessProvider;
import com.welreria.home.R;
import com.welreria.home.di.component.DaggerHomePageComponent;
import com.welreria.home.model.vo.HomeTabListViewData;
import com.welreria.home.mvp.contract.HomeContract;
import com.welreria.home.provider.HomeRouteProviderImpl;

import java.util.List;

import javax.inject.Inject;

/**
 * The Home tab: the new feed and the followed feed, side by side. The followed feed's "go follow"
 * goes to the new feed.
 */
@Route(path = HomeRouteProviderImpl.HOME_PAGE_PATH)
public class HomeFragment extends BaseAppFragment implements HomeContract.HomeView, SelectSubIndex {

    @Inject
    HomeContract.HomePresenter presenter;

    private ViewPager viewPager;
    /** The feed that the main page asked for: 0 the new feed, 1 the followed feed. */
    private int subIndex;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_fragment_home;
    }

    @Override
    protected void initData() {
        // Injection and subscription must both happen before initView calls the presenter.
        DaggerHomePageComponent.builder().homeBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        presenter.onSubscribe(this);
    }

    @Override
    protected void initView() {
        viewPager = getView().findViewById(R.id.vp_home);
        TabLayout tabs = getView().findViewById(R.id.tl_home_tabs);
        tabs.setupWithViewPager(viewPager);
        RxUtils.clicks(getView().findViewById(R.id.tv_home_search), 1000L, o -> openSearch());
        // The presenter answers at once through onGetHomeTabListDataSuccess, so the pager already
        // has its adapter when initView returns.
        presenter.getHomeTabListData();
    }

    /**
     * The feed search, told which feed it was opened from: "0" the new feed, "1" the followed feed.
     */
    private void openSearch() {
        SearchRouteProvider search = RouterManager.getInstance().getService(SearchRouteProvider.class);
        Bundle extras = new Bundle();
        // Current item 0 sends "0" and item 1 sends "1". The key itself comes from the search
        // provider.
        extras.putString(search.getSearchIsFocus(), String.valueOf(viewPager.getCurrentItem()));
        RouterManager.getInstance().navigation(search.getSearchFeedHomePagePath(), extras);
    }

    @Override
    public void onGetHomeTabListDataSuccess(List<HomeTabListViewData> tabList) {
        HomeFollowFeedFragment followFeed = new HomeFollowFeedFragment();
        // The followed feed's go-follow action switches the pager to page 0, the new feed.
        followFeed.setGoFollowClick(() -> viewPager.setCurrentItem(0));
        Fragment[] pages = {new HomeNewFeedFragment(), followFeed};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                // Capped by both the fragment array and the title list. For example, a one-title
                // list shows only the new feed, so getPageTitle never reads past tabList.
                return Math.min(pages.length, tabList.size());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position).getTitle();
            }
        });
        // Applies a subIndex that selectIndex stored before the adapter existed, or 0 when none
        // was asked for.
        viewPager.setCurrentItem(subIndex);
    }

    @Override
    public void selectIndex(int subIndex) {
        this.subIndex = subIndex;
        // Before the adapter exists, the index is only stored; onGetHomeTabListDataSuccess applies
        // it later.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(subIndex);
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the presenter's subscription before the view is torn down, which also unregisters
        // any follow receiver it holds.
        presenter.onUnSubscribe();
        super.onDestroyView();
    }
}
