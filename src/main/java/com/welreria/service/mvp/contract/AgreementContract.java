/*
 * Presenter and view pair for a paged agreement list and for fetching electronic signing URLs,
 * with one refresh hook that takes no data.
 */
package com.welreria.service.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.service.model.vo.IMultiItemViewData;

import java.util.List;

public interface AgreementContract {

    interface AgreementPresenter extends BasePresenter<AgreementView> {

        void getAgreementListData(int page);

        void getElectronSign(String orderNo, String agreementNo, int signType);

        void registerServiceUploadAgreementBroadcast(Context context);

    }

    interface AgreementView extends BaseView {

        /**
         * Rows are typed as IMultiItemViewData, so one page can mix row kinds; hasMore and
         * isFirstPage let the view tell a first page from a later one and whether another request
         * is worth making.
         */
        default void onGetAgreementListDataSuccess( List<IMultiItemViewData> datas, boolean hasMore, boolean isFirstPage){
        }

        default  void onGetAgreementListDataEmpty(){
        }

        default void onGetAgreementListDataFailed(String msg){
        }

        /**
         * One success call delivers the order number, agreement number, sign type and URL
         * together.
         */
        default void onGetElectronSignSuccess(String orderNum, String agreementNum, int signType, String url){
        }

        default void onGetElectronSignFailed(String msg){
        }

        default void onRefreshAgreementAndServiceList(){
        }

    }

}
