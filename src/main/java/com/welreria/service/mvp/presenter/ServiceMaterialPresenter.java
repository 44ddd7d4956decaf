/*
 * Loads the four material sections of one order and saves changes to the purchase review. Each
 * method passes its argument through the repository to the shared request helper. Each loader then
 * maps a null payload to its Empty callback, any other payload to Success, and a failure message
 * to Failed. The purchase loader also counts a payload without swap examination files as empty.
 * The update has only success and failure.
 */
package com.welreria.service.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.service.model.ServiceRepository;
import com.welreria.service.model.dto.ServiceUpdatePurchaseRequest;
import com.welreria.service.mvp.contract.ServiceMaterialContract;

/**
 * An order's materials: the purchase files and their review, the loan, the charges and the
 * licence plate audit.
 */
public class ServiceMaterialPresenter extends BaseRxPresenter<ServiceMaterialContract.ServiceMaterialView>
        implements ServiceMaterialContract.ServiceMaterialPresenter {

    /**
     * Source of every request; each method hands its order number or request body straight to it.
     */
    private final ServiceRepository repository;

    public ServiceMaterialPresenter(ServiceRepository repository) {
        this.repository = repository;
    }

    /**
     * Every material belongs to an order, so without one there is nothing to load.
     */
    @Override
    public void getMaterialData() {
    }

    @Override
    public void getMaterialPurchaseData(String orderNo) {
        // A purchase payload is empty when it is null and also when its swap examination files are
        // null, so Success only ever receives a payload whose files list is set.
        request(repository.getMaterialPurchaseData(orderNo), response -> {
            if (response.getData() == null || response.getData().getSwapExaminationFiles() == null) {
                view.onGetMaterialPurchaseEmpty();
            } else {
                view.onGetMaterialPurchaseDataSuccess(response.getData());
            }
        }, message -> view.onGetMaterialPurchaseFailed(message));
    }

    @Override
    public void updateMaterialPurchaseData(ServiceUpdatePurchaseRequest request) {
        request(repository.updateMaterialPurchaseData(request),
                response -> view.onUpdatePurchaseDataSuccess(),
                message -> view.onUpdatePurchaseDataFailed(message));
    }

    @Override
    public void getMaterialLoanListData(String orderNo) {
        // Unlike the purchase check, only a null payload counts as empty here; a payload with no
        // loan rows still goes to Success.
        request(repository.getMaterialLoanData(orderNo), response -> {
            if (response.getData() == null) {
                view.onGetMaterialLoanEmpty();
            } else {
                view.onGetMaterialLoanDataSuccess(response.getData());
            }
        }, message -> view.onGetMaterialLoanFailed(message));
    }

    @Override
    public void getMaterialChargeListData(String orderNo) {
        request(repository.getMaterialChargeData(orderNo), response -> {
            if (response.getData() == null) {
                view.onGetMaterialChargeDataEmpty();
            } else {
                view.onGetMaterialChargeDataSuccess(response.getData());
            }
        }, message -> view.onGetMaterialChargeDataFailed(message));
    }

    @Override
    public void getMaterialAuditData(String orderNo) {
        request(repository.getMaterialAuditData(orderNo), response -> {
            if (response.getData() == null) {
                view.onGetAuditDataEmpty();
            } else {
                view.onGetAuditDataSuccess(response.getData());
            }
        }, message -> view.onGetAuditDataFailed(message));
    }
}
