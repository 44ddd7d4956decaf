/*
 * Pairs the service-search view and presenter: searchService takes a keyword and service type, and
 * the view receives one of three outcomes, a result list with the searched content, an empty
 * result, or a failure message. Every callback defaults to a no-op, so a view overrides only what
 * it shows.
 */
package com.welreria.search.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.search.model.vo.SearchServiceListViewData;

import java.util.List;

public interface SearchServiceContract {

    interface SearchServiceView extends BaseView {
        /**
         * 获取服务成功
         */
        default void onGetSearchServiceSuccess(List<SearchServiceListViewData> data, String content){

        }

        /**
         * 获取服务为空
         */
        default void onGetSearchServiceEmpty(){

        }

        /**
         * 获取服务失败
         */
        default void onGetSearchServiceFailed(String message){

        }
    }

    interface SearchServicePresenter extends BasePresenter<SearchServiceView> {
        /**
         * 获取服务
         * @param keyWord 关键字
         * @param type 服务类型
         */
        void searchService(String keyWord, String type );

    }
}
