/*
 * Pairs the consultant-detail view and presenter: getConsultantInfoData takes a user id, and the
 * view receives either the detail view data or a failure message through callbacks that default to
 * doing nothing.
 */
package com.welreria.search.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.search.model.vo.SearchConsultantDetailsInfoViewData;

public interface SearchUserInfoContract {

    interface SearchUserInfoView extends BaseView {
        /**
         * 获取顾问信息成功
         */
        default void onGetConsultantInfoDataSuccess(SearchConsultantDetailsInfoViewData searchConsultantDetailsInfoViewData){

        }

        /**
         * 获取顾问信息失败
         */
        default void onGetConsultantInfoDataFailed(String message){

        }
    }

    interface SearchUserInfoPresenter extends BasePresenter<SearchUserInfoView> {

        /**
         * 获取顾问详情
         * @param userId 用户ID
         */
        void getConsultantInfoData(String userId);
    }
}
