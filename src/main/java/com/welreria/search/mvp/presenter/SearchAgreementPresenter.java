package com.welreria.search.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.search.model.SearchRepository;
import com.welreria.search.model.vo.SearchAgreementListViewData;
import com.welreria.search.mvp.contract.SearchAgreementContract;

import java.util.ArrayList;

/**
 * The agreements that hold a keyword, and an agreement's e-sign page.
 */
public class SearchAgreementPresenter extends BaseRxPresenter<SearchAgreementContract.SearchAgreementView>
        implements SearchAgreementContract.SearchAgreementPresenter {

    private final SearchRepository repository;

    public SearchAgreementPresenter(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void searchAgreement(String keyWord) {
        request(repository.searchAgreement(keyWord), response -> {
            if (response.getData() == null || response.getData().isEmpty()) {
                view.onGetSearchAgreementEmpty();
            } else {
                view.onGetSearchAgreementSuccess(new ArrayList<SearchAgreementListViewData>(response.getData()), keyWord);
            }
        }, message -> view.onGetSearchAgreementFailed(message));
    }

    /**
     * The e-sign page of the agreement (its number is the contract number), handed back with the
     * order, agreement and type it was asked for.
     */
    @Override
    public void getElectronSign(String orderNo, String agreementNo, int type) {
        request(repository.getElectronSign(agreementNo),
                response -> view.onGetElectronSignSuccess(orderNo, agreementNo, type, response.getData()),
                message -> view.onGetElectronSignFailed(message));
    }
}
