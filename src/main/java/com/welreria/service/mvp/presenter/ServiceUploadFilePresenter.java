package com.welreria.service.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.service.model.ServiceRepository;
import com.welreria.service.model.vo.ServiceUploadAgreementViewData;
import com.welreria.service.mvp.contract.ServiceUploadFileContract;

import java.io.File;
import java.util.List;

/**
 * The upload of a signed agreement: each picture to the file store, then the agreement with the
 * pictures' URLs, then the broadcast that the other service pages refresh on.
 */
public class ServiceUploadFilePresenter extends BaseRxPresenter<ServiceUploadFileContract.ServiceUploadFileView>
        implements ServiceUploadFileContract.ServiceUploadFilePresenter {

    private final ServiceRepository repository;

    public ServiceUploadFilePresenter(ServiceRepository repository) {
        this.repository = repository;
    }

    /**
     * Uploads the picture at the view data's path; on success its URL is kept in the view data.
     */
    @Override
    public void uploadFile(Context context, ServiceUploadAgreementViewData viewData) {
        request(repository.uploadFile(new File(viewData.path)), response -> {
            viewData.url = response.getData();
            view.onUploadFileSuccess(viewData);
        }, message -> view.onUploadFileFailed(message, viewData));
    }

    @Override
    public void uploadAgreement(String orderNo, String agreementNo, List<ServiceUploadAgreementViewData> viewData, String fileUrls) {
        request(repository.uploadAgreement(orderNo, agreementNo, fileUrls),
                response -> view.onUploadAgreementSuccess(response.getData()),
                message -> view.onUploadAgreementFailed(message));
    }

    @Override
    public void sendAgreementSuccessBroadcast(Context context, boolean success) {
        Intent intent = new Intent(AgreementPresenter.ACTION_AGREEMENT_UPLOADED);
        intent.putExtra(AgreementPresenter.EXTRA_SUCCESS, success);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
