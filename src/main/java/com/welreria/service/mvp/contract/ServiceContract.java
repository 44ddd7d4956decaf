package com.welreria.service.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.service.model.dto.ServiceUpdateConfigureRequest;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceDetailsViewData;
import com.welreria.service.model.vo.ServiceUpdateConfigureViewData;
import com.welreria.service.model.vo.ServiceUserInfoViewData;

import java.util.List;

public interface ServiceContract {

    interface ServicePresenter extends BasePresenter<ServiceView> {

        void updateConfigureData(String orderNo, String materialCode);

        /**
         * The flag comes back unchanged as onlyRedraw in onGetServiceListDataSuccess.
         */
        void getServiceListData(int page, boolean onlyRedraw);

        void getServiceDetailsData(String orderNo);

        void getCustomerInfoData(String orderNum, String userId, String materialCode);

        void getConsultantInfoData(String userId);

        void submitServiceDetailsRemark(String orderNo, String remark);

        void getUpdateConfigureData(ServiceUpdateConfigureRequest request, int dataSource);

        void registerServiceRemarkBroadcast(Context context);

        /**
         * The broadcast carries the same orderNum and remark pair that
         * updateServiceListRemarkInfo receives on the view.
         */
        void sendServiceRemarkBroadcast(Context context, String orderNum, String remark);

    }

    interface ServiceView extends BaseView {

        /**
         * Unlike the agreement list, this callback also passes onlyRedraw. Empty results still have
         * their own callback, onGetServiceListDataEmpty.
         */
        default void onGetServiceListDataSuccess(List<IMultiItemViewData> datas,boolean onlyRedraw,boolean isFirstPage, boolean isLastPage){
        }

        default void onGetServiceListDataEmpty(){
        }

        default void onGetServiceListDataFailed(String msg){
        }

        default void onGetServiceDetailsDataSuccess(List<ServiceDetailsViewData> datas){
        }

        default void onGetServiceDetailsDataFailed(String msg){
        }

        default void onGetServiceDetailsDataEmpty(){
        }

        /**
         * The key asked with (a customer's order number, a consultant's user id) is handed back
         * with the data, so the view can match the reply to its request.
         */
        default void onGetUserInfoDataSuccess(String key, ServiceUserInfoViewData data){
        }

        default void onGetUserInfoDataFailed(String msg){
        }

        /**
         * Configure data has two success callbacks. A view that needs both must override both.
         */
        default void onGetConfigureListDataSuccess(ServiceUpdateConfigureViewData configure){
        }

        default void onGetConfigureListDataFailed(String msg){
        }

        default void onSubmitServiceDetailsRemarkSuccess(){
        }

        default void onSubmitServiceDetailsRemarkFailed(String msg){
        }

        default void onGetConfigureListDataEmpty(){
        }

        default void updateServiceListRemarkInfo(String orderNum, String remark){
        }

        default void onGetConfigureDataSuccess(ServiceUpdateConfigureViewData data){
        }

        default void onUpdateConfigureDataSuccess(){
        }

        /**
         * Unlike the other failure callbacks, this one gets no message to show.
         */
        default void onUpdateConfigureDataFailed(){
        }

    }

}
