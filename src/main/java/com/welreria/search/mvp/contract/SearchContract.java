package com.welreria.search.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;

import java.util.HashMap;
import java.util.List;

public interface SearchContract {

    /**
     * Callbacks default to no-ops. The first search and the more-results search each have their
     * own success and failure callbacks.
     */
    interface SearchView  extends BaseView  {
        /**
         * 查询列表
         */
        default void onGetSearchInfoSuccess(List<SearchInfoListViewData> searchInfoListViewDatas){

        }

        /**
         * 获取查询列表失败
         */
        default void onGetSearchInfoFailed(String message){

        }

        /**
         * 查询更多列表
         */
        default void onGetSearchMoreInfoSuccess(List<ISearchRecordsViewData> searchInfoListViewDatas, boolean isRefresh, boolean isLoadMoreEnd){

        }


        /**
         * 获取查询列表失败
         */
        default void onGetSearchMoreInfoFailed(String message){

        }
    }

    /**
     * search and searchMore take plain strings, while searchFocusFeed takes the parameter map as
     * is, together with pageNo and followedOnly.
     */
    interface SearchPresenter extends BasePresenter<SearchView> {
        /**
         * 获取查询列表
         * @param searchParams 查询参数
         */
        void search(String searchParams, String focus);

        /**
         * 获取更多列表
         * @param searchParams 查询参数
         */
        void searchMore(String searchParams, String focus,int pageNo, String searchType);

        /**
         * 获取需要关注的列表数据
         */
        void searchFocusFeed(HashMap<String, Object> params, int pageNo, boolean followedOnly);
    }
}
