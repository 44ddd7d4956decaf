/*
 * Shows one customer's name and avatar from the feed row passed in as JSON, and pages between
 * their About and Trends fragments under two tabs. setUpView reads feed, so initData must have
 * parsed the row first. Both fragments get the row's customer id.
 */
package com.welreria.home.mvp.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.rm.kit.imageloader.GlideManager;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.home.R;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.mvp.view.fragment.HomeCustomerAboutInfoFragment;
import com.welreria.home.mvp.view.fragment.HomeCustomerTrendsFragment;
import com.welreria.home.provider.HomeRouteProviderImpl;

/**
 * One customer, opened from a feed row (the row as JSON under "feedDetailsInfo"): About and
 * Trends.
 */
@Route(path = HomeRouteProviderImpl.CUSTOMER_DETAILS_PAGE_PATH)
public class HomeCustomerDetailsActivity extends BaseAppActivity {

    /**
     * The titles line up with the pages by index: About first, then Trends.
     */
    private static final String[] TITLES = {"关于", "动态"};

    /**
     * Set in initData and read in setUpView.
     */
    private HomeFeedListViewData feed;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_activity_customer_details;
    }

    @Override
    protected void initData() {
        // The row travels as JSON text under the key that HomeRouteProviderImpl publishes, so
        // whoever opens this page must use that same key.
        feed = GsonUtils.fromJson(getIntent().getStringExtra(HomeRouteProviderImpl.KEY_FEED_DETAILS_INFO), HomeFeedListViewData.class);
    }

    @Override
    protected void setUpView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(feed.getCustomerName());
        ((TextView) findViewById(R.id.tv_name)).setText(feed.getCustomerName());
        // The default avatar serves as both placeholder and error image, so a blank or failing URL
        // still shows a round avatar.
        GlideManager.get(this)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(R.drawable.res_img_defult_avatar)
                .error(R.drawable.res_img_defult_avatar)
                .isCircle()
                .load(feed.getCustomerAvatar())
                .into((ImageView) findViewById(R.id.iv_avatar));
        // Both pages are built once here, and the adapter hands out these same instances for each
        // position.
        Fragment[] pages = {HomeCustomerAboutInfoFragment.newInstance(feed.getCustomerId()),
                HomeCustomerTrendsFragment.newInstance(feed.getCustomerId())};
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexed like pages, so the two arrays must keep the same length; getCount uses
                // pages.length only.
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
