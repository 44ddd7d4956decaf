/*
 * Presenter and view pair for a screen that lists agreements with services and assigns
 * consultants. The view declares a success and a failure callback for each of the three data
 * requests, all as empty defaults, so an implementer overrides only those it needs. The presenter
 * also registers and sends a refresh broadcast whose three string values match
 * updateServiceCarSeries on the view.
 */
package com.welreria.service.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.service.model.vo.AgreementAndServiceViewData;
import com.welreria.service.model.vo.ServiceConsultantInfoViewData;

import java.util.List;

public interface AgreementAndServiceContract {

    interface AgreementAndServicePresenter extends BasePresenter<AgreementAndServiceView> {

        void getAgreementAndServiceListData();

        void getConsultantListData();

        /**
         * Both ids are plain strings, and either outcome comes back to the view as a message
         * string.
         */
        void distributeConsultant(String orderNo, String saicId);

        void registerServiceRefreshBroadcast(Context context);

        void sendServiceRefreshBroadcast(Context context, String orderNum, String carSeries, String changeConfigRecord);

    }

    interface AgreementAndServiceView extends BaseView {

        default void onGetAgreementAndServiceListDataSuccess(List<AgreementAndServiceViewData> response) {
        }

        default void onGetAgreementAndServiceListDataFailed(String msg) {
        }

        default void onGetConsultantListDataSuccess(List<ServiceConsultantInfoViewData> response) {
        }

        default void onGetConsultantListDataFailed(String msg) {
        }

        default void onGetDistributeConsultantSuccess(String msg) {
        }

        default void onGetDistributeConsultantFailed(String msg) {
        }

        /**
         * This callback takes what the refresh broadcast above carries: the order, its new car
         * series and its configuration change record.
         */
        default void updateServiceCarSeries(String orderNum, String carSeries, String changeConfigRecord) {
        }

    }

}
