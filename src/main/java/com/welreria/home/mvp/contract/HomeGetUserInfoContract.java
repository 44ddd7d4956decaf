/*
 * Declares the MVP contract for loading profiles: the presenter fetches customer info by an
 * encrypted customer number or consultant info by saic. Each result comes back through a matching
 * success or failure view callback, and each callback defaults to a no-op.
 */
package com.welreria.home.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.home.model.vo.HomeConsultantInfoViewData;
import com.welreria.home.model.vo.HomeCustomerInfoViewData;

public interface HomeGetUserInfoContract {

    interface HomeGetUserInfoPresenter extends BasePresenter<HomeGetUserInfoView> {

        void getCustomerInfoData(String customerNoEncrypt);

        void getConsultantInfoData(String saic);

    }

    interface HomeGetUserInfoView extends BaseView {

        default void onGetCustomerInfoDataSuccess(HomeCustomerInfoViewData customerInfoViewData) {}

        default void onGetCustomerInfoDataFailed(String message) {}

        default void onGetConsultantInfoDataSuccess(HomeConsultantInfoViewData infoViewData) {}

        default void onGetConsultantInfoDataFailed(String message) {}

    }

}
