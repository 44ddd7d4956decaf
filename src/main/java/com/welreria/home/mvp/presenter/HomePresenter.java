/*
 * Loads pages of the new feed and the followed feed, and tells the view to replace or append,
 * whether the page was the last, or that the first page came back empty. It also supplies the two
 * Home tab titles and forwards local follow-change broadcasts to the view while registered.
 * registerFollowBroadcast stores the application context, which onUnSubscribe uses to release the
 * receiver.
 */
package com.welreria.home.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.home.model.HomeRepository;
import com.welreria.home.model.bo.HomeFeedListDataResponse;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.model.vo.HomeTabListViewData;
import com.welreria.home.mvp.contract.HomeContract;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The feed lists: pages of the new feed and the followed feed, the Home tabs, and the follow
 * changes that other lists broadcast. A list callback's flags are (replace the list, last page).
 */
public class HomePresenter extends BaseRxPresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    /** The broadcast of a follow change: customer id and new state. */
    public static final String ACTION_FOLLOW_CHANGED = "com.welreria.home.FOLLOW_CHANGED";
    /**
     * The extra keys are shared with HomeFollowPresenter, which sends the broadcast.
     */
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    public static final String EXTRA_FOLLOW = "follow";

    private final HomeRepository repository;
    /**
     * Kept so onUnSubscribe unregisters from the same LocalBroadcastManager it registered with.
     */
    private Context context;
    /**
     * Non-null only between registerFollowBroadcast and onUnSubscribe.
     */
    private BroadcastReceiver followReceiver;

    public HomePresenter(HomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onUnSubscribe() {
        // Skips the case where no receiver was ever registered, and a second unsubscribe.
        if (followReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(followReceiver);
            followReceiver = null;
        }
        super.onUnSubscribe();
    }

    @Override
    public void getHomeTabListData() {
        // The titles are fixed here with no request. Their order matches HomeFragment's pages: the
        // new feed first, then the followed feed.
        if (view != null) {
            view.onGetHomeTabListDataSuccess(Arrays.asList(new HomeTabListViewData("新动态"), new HomeTabListViewData("我的关注")));
        }
    }

    @Override
    public void getHomeFeedListData(String topicTypeId, int index) {
        request(repository.getHomeFeedListData(topicTypeId, index), response -> {
            // A page counts as empty only on page 1. For example, an empty page 3 still goes to
            // the success callback with replace false, so the view appends nothing. A null page or
            // list counts as empty through rows.
            if (index == 1 && rows(response.getData()).isEmpty()) {
                view.onGetHomePageListDataListEmpty();
            } else {
                // index == 1 tells the view to replace its list; any later page appends.
                view.onGetHomePageListDataSuccess(rows(response.getData()), index == 1, response.getData().isLastPage());
            }
        }, message -> view.onGetHomePageListDataListFailed());
    }

    @Override
    public void getFollowFeedListData(int index) {
        request(repository.getFollowFeedListData(index), response -> {
            if (index == 1 && rows(response.getData()).isEmpty()) {
                view.onGetFollowFeedListDataEmpty();
            } else {
                view.onGetFollowFeedListDataSuccess(rows(response.getData()), index == 1, response.getData().isLastPage());
            }
        }, message -> view.onGetFollowFeedListDataFailed());
    }

    private static List<HomeFeedListViewData> rows(HomeFeedListDataResponse page) {
        // Turns a missing page or list into an empty list, so callers can test isEmpty without
        // null checks.
        return page == null || page.getList() == null ? Collections.emptyList() : page.getList();
    }

    @Override
    public void registerFollowBroadcast(Context context) {
        // The application context is stored so the registration does not hold on to the page.
        this.context = context.getApplicationContext();
        followReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // view is checked because a broadcast may arrive while no view is attached.
                if (view != null) {
                    // A missing follow extra reads as false, meaning unfollowed.
                    view.updateListFollow(intent.getStringExtra(EXTRA_CUSTOMER_ID), intent.getBooleanExtra(EXTRA_FOLLOW, false));
                }
            }
        };
        LocalBroadcastManager.getInstance(this.context).registerReceiver(followReceiver, new IntentFilter(ACTION_FOLLOW_CHANGED));
    }
}
