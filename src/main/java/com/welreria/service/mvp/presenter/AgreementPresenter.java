package com.welreria.service.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.service.model.ServiceRepository;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.mvp.contract.AgreementContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreements' pages, an agreement's e-sign page, and the broadcast of an uploaded agreement.
 */
public class AgreementPresenter extends BaseRxPresenter<AgreementContract.AgreementView> implements AgreementContract.AgreementPresenter {

    /** The broadcast of an agreement upload; its extra "success" says whether it went through. */
    public static final String ACTION_AGREEMENT_UPLOADED = "com.welreria.service.AGREEMENT_UPLOADED";
    public static final String EXTRA_SUCCESS = "success";

    private final ServiceRepository repository;
    private Context context;
    private BroadcastReceiver uploadReceiver;

    public AgreementPresenter(ServiceRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onUnSubscribe() {
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        super.onUnSubscribe();
    }

    /**
     * Asks for one page (from 1) of the agreements.
     */
    @Override
    public void getAgreementListData(int page) {
        request(repository.getAgreementListData(page), response -> {
            List<IMultiItemViewData> rows = new ArrayList<>();
            if (response.getData() != null) {
                rows.addAll(response.getData());
            }
            if (page == 1 && rows.isEmpty()) {
                view.onGetAgreementListDataEmpty();
            } else {
                view.onGetAgreementListDataSuccess(rows, rows.size() == ServiceRepository.PAGE_SIZE, page == 1);
            }
        }, message -> view.onGetAgreementListDataFailed(message));
    }

    /**
     * The e-sign page's URL comes back with the order, agreement and sign type it was asked for, in
     * the order the views read them: (order number, agreement number, sign type, URL).
     */
    @Override
    public void getElectronSign(String orderNo, String agreementNo, int signType) {
        request(repository.getElectronSign(agreementNo),
                response -> view.onGetElectronSignSuccess(orderNo, agreementNo, signType, response.getData()),
                message -> view.onGetElectronSignFailed(message));
    }

    @Override
    public void registerServiceUploadAgreementBroadcast(Context context) {
        this.context = context.getApplicationContext();
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(uploadReceiver);
        }
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view != null && intent.getBooleanExtra(EXTRA_SUCCESS, false)) {
                    view.onRefreshAgreementAndServiceList();
                }
            }
        };
        LocalBroadcastManager.getInstance(this.context).registerReceiver(uploadReceiver, new IntentFilter(ACTION_AGREEMENT_UPLOADED));
    }
}
