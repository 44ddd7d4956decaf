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

        void updateConfigureData(String configureIds, String configureType);

        /**
         * The first flag marks a first-page load. It lines up with isFirstPage in
         * onGetServiceListDataSuccess.
         */
        void getServiceListData(int type, boolean first);

        void getServiceDetailsData(String serviceId);

        void getCustomerInfoData(String vin, String amcCustomerId, String userId);

        void getConsultantInfoData(String userId);

        void submitServiceDetailsRemark(String serviceId, String clueRemark);

        void getUpdateConfigureData(ServiceUpdateConfigureRequest configRequest, int dataSource);

        void registerServiceRemarkBroadcast(Context context);

        /**
         * The broadcast carries the same serviceId and clueRemark pair that
         * updateServiceListRemarkInfo receives on the view.
         */
        void sendServiceRemarkBroadcast(Context context, String serviceId, String clueRemark);

    }

    interface ServiceView extends BaseView {

        /**
         * Unlike the agreement list, this callback also passes hasData. Empty results still have
         * their own callback, onGetServiceListDataEmpty.
         */
        default void onGetServiceListDataSuccess(List<IMultiItemViewData> datas,boolean hasMore,boolean hasData, boolean isFirstPage){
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
         * The userId is handed back with the data, so the view can match the reply to its request.
         */
        default void onGetUserInfoDataSuccess(String userId, ServiceUserInfoViewData data){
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

        default void updateServiceListRemarkInfo(String serviceId, String clueRemark){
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
