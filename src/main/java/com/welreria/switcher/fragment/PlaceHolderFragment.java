/*
 * Stands in for a pager page and lazily hosts the real page as a child fragment. newInstance
 * stores a route path and a tag in the arguments, onCreate reads them back, and onLazyInited
 * resolves a fragment through RouterManager and adds it under that tag. Tab interception and
 * sub-index selection are forwarded to that child by looking it up by the same tag, so they have
 * no effect until the child exists. The view-state callbacks are left empty.
 */
package com.welreria.switcher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rm.kit.app.BaseFragment;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.interfaces.DispatchTabSelect;
import com.rm.lib.res.r.interfaces.SelectSubIndex;
import com.rm.lib.res.r.provider.IMineService;
import com.welreria.switcher.R;

/**
 * pagerAdapter占位UI实现
 *
 */
public class PlaceHolderFragment extends BaseFragment implements DispatchTabSelect, SelectSubIndex {

    /**
     * Argument keys under which newInstance stores the route path and page tag, and which onCreate
     * reads back.
     */
    private static final String ARG_ROUTE_PATH = "param1";
    private static final String ARG_PAGE_TAG = "param2";
    public static final String DEFAULT_PATH = "/placeHolder/placeHolderFragment";

    /**
     * Both fields stay null when no arguments were set, and TextUtils.isEmpty treats null as
     * empty, so the forwarding methods then do nothing.
     */
    private String mRoutePath;
    private String mPageTag;

    /**
     * Android recreates fragments through this no-argument constructor, so the path and tag travel
     * in the arguments Bundle and not in constructor parameters.
     */
    public PlaceHolderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param routePath 参数路由地址
     * @param pageTag   子页面标签
     * @return A new instance of fragment PlaceHolderFragment.
     */
    public static PlaceHolderFragment newInstance(String routePath, String pageTag) {
        PlaceHolderFragment fragment = new PlaceHolderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROUTE_PATH, routePath);
        args.putString(ARG_PAGE_TAG, pageTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoutePath = getArguments().getString(ARG_ROUTE_PATH);
            mPageTag = getArguments().getString(ARG_PAGE_TAG);
        }
    }

    @Override
    public boolean onIntercept() {
        // Both the tag and the path must be set. If either is empty, or the child is missing or
        // does not implement DispatchTabSelect, the tab switch is not intercepted.
        if (!TextUtils.isEmpty(mPageTag) && !TextUtils.isEmpty(mRoutePath)) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mPageTag);
            if (fragment instanceof DispatchTabSelect) {
                DispatchTabSelect child = (DispatchTabSelect) fragment;
                return child.onIntercept();
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.switcher_ragment_placeholder;
    }

    @Override
    public void onLazyInited() {
        super.onLazyInited();


        // Checking for the tag first keeps a second child from being added when one with this tag
        // is already present.
        if (getChildFragmentManager().findFragmentByTag(mPageTag) == null) {
            Fragment fragment;
            // DEFAULT_PATH is served by the fragment from IMineService. When that service is not
            // registered, a TestFragment labelled "empty" plus the path is shown instead.
            if (DEFAULT_PATH.equals(mRoutePath)) {
                IMineService routerService = RouterManager.getInstance()
                        .getService(IMineService.class);
                if (routerService != null) {
                    fragment = routerService.getRMineFragment();

                } else {
                    fragment = TestFragment.newInstance("empty" + mRoutePath);
                }
            } else {
                // Any other path is looked up by RouterManager with a TestFragment as the second
                // argument, labelled "test" plus the path, so that a path /a/b gives the label
                // "test/a/b".
                fragment = RouterManager.getInstance()
                        .getService(mRoutePath, TestFragment.newInstance("test" + mRoutePath));
            }
            // commitNow adds the child synchronously, so the tag lookups in onIntercept and
            // selectIndex can find it as soon as this method returns.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.place_holder_container, fragment, mPageTag).commitNow();
        }


    }

    @Override
    public void selectIndex(int index) {
        if (!TextUtils.isEmpty(mPageTag) && !TextUtils.isEmpty(mRoutePath)) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mPageTag);
            // A call made before onLazyInited has added the child is dropped and not queued.
            if (fragment == null) {
                return;
            }
            if (fragment instanceof SelectSubIndex) {
                SelectSubIndex child = (SelectSubIndex) fragment;
                child.selectIndex(index);
            }
        }

    }

    @Override
    public void selectIndexWithPageType(int index, String pageType) {
        // The page type is passed through unchanged, and this follows the same rules as
        // selectIndex: empty fields, a missing child or a child that lacks SelectSubIndex make it
        // do nothing.
        if (!TextUtils.isEmpty(mPageTag) && !TextUtils.isEmpty(mRoutePath)) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mPageTag);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof SelectSubIndex) {
                SelectSubIndex child = (SelectSubIndex) fragment;
                child.selectIndexWithPageType(index, pageType);
            }
        }
    }

    /**
     * Every view-state and toast callback in this class is a no-op.
     */
    @Override
    public void showContent() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLongToast(String message) {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void showShortToast(String message) {
    }
}
