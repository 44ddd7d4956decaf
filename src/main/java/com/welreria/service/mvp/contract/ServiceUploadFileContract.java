/*
 * Presenter and view pair for uploading agreement files one at a time and then submitting the
 * agreement. Both outcomes of uploadFile hand a ServiceUploadAgreementViewData back with the
 * result, so the view can tell which file they concern. uploadAgreement takes the item list
 * together with the file URLs as one string.
 */
package com.welreria.service.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.service.model.vo.ServiceUploadAgreementViewData;

import java.util.List;

public interface ServiceUploadFileContract {

    interface ServiceUploadFilePresenter extends BasePresenter<ServiceUploadFileView> {

        void uploadFile(Context context, ServiceUploadAgreementViewData viewData);

        void uploadAgreement(String orderNo, String agreementNo, List<ServiceUploadAgreementViewData> viewData, String fileUrls);

        void sendAgreementSuccessBroadcast(Context context, boolean success);

    }

    interface ServiceUploadFileView extends BaseView {

        default void onUploadFileSuccess(ServiceUploadAgreementViewData viewData){
        }

        default void onUploadFileFailed(String msg, ServiceUploadAgreementViewData viewData){
        }

        default void onUploadAgreementSuccess(String url){
        }

        default void onUploadAgreementFailed(String msg){
        }
    }

}
