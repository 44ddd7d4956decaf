/*
 * Fetches one adviser's details by user id through the repository. The view receives either the
 * response's data, passed on as it comes even when it is null, or the failure message.
 */
package com.welreria.search.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.search.model.SearchRepository;
import com.welreria.search.mvp.contract.SearchUserInfoContract;

/**
 * The adviser's card.
 */
public class SearchUserInfoPresenter extends BaseRxPresenter<SearchUserInfoContract.SearchUserInfoView>
        implements SearchUserInfoContract.SearchUserInfoPresenter {

    private final SearchRepository repository;

    public SearchUserInfoPresenter(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getConsultantInfoData(String userId) {
        request(repository.getConsultantInfoData(userId),
                response -> view.onGetConsultantInfoDataSuccess(response.getData()),
                message -> view.onGetConsultantInfoDataFailed(message));
    }
}
