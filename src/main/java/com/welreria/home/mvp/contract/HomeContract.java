/*
 * Declares the home page's MVP contract. The presenter loads the tab list, a feed for a topic
 * type, and the follow feed, and it registers for follow broadcasts. Every view callback defaults
 * to an empty body, so an implementer overrides only the ones it uses. Feed results come back as a
 * list with isRefresh and isLastPage flags, and failure and empty results have their own
 * callbacks.
 */
package com.welreria.home.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.model.vo.HomeTabListViewData;

import java.util.List;

public interface HomeContract {

    interface HomePresenter extends BasePresenter<HomeView> {

        void getHomeTabListData();

        void getHomeFeedListData(String topicTypeId, int index);

        void getFollowFeedListData(int index);

        void registerFollowBroadcast(Context context);

    }

    interface HomeView extends BaseView {


        default void updateListFollow(String customerId, boolean isFollow){

        }

        default void onGetHomeTabListDataSuccess(List<HomeTabListViewData> dataList) {}

        default void onGetHomeTabListDataListFailed(String message) {}

        default void onGetHomePageListDataSuccess(List<HomeFeedListViewData> dataList, boolean isRefresh,
                                                 boolean isLastPage) {}

        default void onGetHomePageListDataListFailed() {}

        default void onGetHomePageListDataListEmpty() {}

        default void onGetFollowFeedListDataSuccess(List<HomeFeedListViewData> dataList, boolean isRefresh,
                                                  boolean isLastPage) {}

        default void onGetFollowFeedListDataFailed() {}

        default void onGetFollowFeedListDataEmpty() {}

    }

}
