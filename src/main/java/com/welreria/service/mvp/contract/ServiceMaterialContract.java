/*
 * Presenter and view pair for an order's material screens: audit, purchase, loan and charge data,
 * plus saving purchase changes. Each of the four loads has three view outcomes: success with its
 * own view-data type, failure with a message, or empty. The update has only success and failure.
 */
package com.welreria.service.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.service.model.dto.ServiceUpdatePurchaseRequest;
import com.welreria.service.model.vo.ServiceMaterialAuditViewData;
import com.welreria.service.model.vo.ServiceMaterialChargeViewData;
import com.welreria.service.model.vo.ServiceMaterialLoanViewData;
import com.welreria.service.model.vo.ServiceMaterialPurchaseViewData;

public interface ServiceMaterialContract {

    interface ServiceMaterialPresenter extends BasePresenter<ServiceMaterialView> {

        /**
         * This loader is the only one that takes no order number.
         */
        void getMaterialData();

        void getMaterialPurchaseData(String orderNo);

        /**
         * Takes a whole request object rather than an order number, and its success callback
         * carries no data.
         */
        void updateMaterialPurchaseData(ServiceUpdatePurchaseRequest request);

        void getMaterialLoanListData(String orderNo);

        void getMaterialChargeListData(String orderNo);

        void getMaterialAuditData(String orderNo);

    }

    interface ServiceMaterialView extends BaseView {

        default void onGetAuditDataSuccess(ServiceMaterialAuditViewData viewData){
        }

        default void onGetAuditDataFailed(String msg){
        }

        default void onGetAuditDataEmpty(){
        }

        default void onGetMaterialPurchaseDataSuccess(ServiceMaterialPurchaseViewData viewData){
        }

        default void onGetMaterialPurchaseFailed(String msg){
        }

        default void onGetMaterialPurchaseEmpty(){
        }

        default void onUpdatePurchaseDataSuccess(){
        }

        default void onUpdatePurchaseDataFailed(String msg){
        }

        default void onGetMaterialLoanDataSuccess(ServiceMaterialLoanViewData viewData){
        }

        default void onGetMaterialLoanFailed(String msg){
        }

        default void onGetMaterialLoanEmpty(){
        }

        default void onGetMaterialChargeDataSuccess(ServiceMaterialChargeViewData viewData){
        }

        default void onGetMaterialChargeDataFailed(String msg){
        }

        default void onGetMaterialChargeDataEmpty(){
        }
    }

}
