/*
 * Fetches the customer's profile and the adviser's card through the repository, and hands each
 * body or failure message to the matching view callback. The two requests are independent of each
 * other.
 */
package com.welreria.home.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.home.model.HomeRepository;
import com.welreria.home.mvp.contract.HomeGetUserInfoContract;

/**
 * The customer's profile and the adviser's card.
 */
public class HomeGetUserInfoPresenter extends BaseRxPresenter<HomeGetUserInfoContract.HomeGetUserInfoView>
        implements HomeGetUserInfoContract.HomeGetUserInfoPresenter {

    private final HomeRepository repository;

    public HomeGetUserInfoPresenter(HomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getCustomerInfoData(String customerNoEncrypt) {
        // Only the data part of the response reaches the view, not the response wrapper.
        request(repository.getCustomerInfoData(customerNoEncrypt),
                response -> view.onGetCustomerInfoDataSuccess(response.getData()),
                message -> view.onGetCustomerInfoDataFailed(message));
    }

    @Override
    public void getConsultantInfoData(String saic) {
        request(repository.getConsultantInfoData(saic),
                response -> view.onGetConsultantInfoDataSuccess(response.getData()),
                message -> view.onGetConsultantInfoDataFailed(message));
    }
}
