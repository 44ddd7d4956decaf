/*
 * MVP contract for the profile screens. The presenter fetches and updates user info, logs out and
 * reports the cache size, and answers through view callbacks. Every view callback has an empty
 * default, so a page overrides only the outcomes it handles.
 */
package com.welreria.mine.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.mine.model.dto.ModifyUserInfoRequest;
import com.welreria.mine.model.vo.UserInfoViewData;

public interface MineContract {

    interface MinePresenter extends BasePresenter<MineView> {

        void getUserInfo();

        void modifyUserInfo(ModifyUserInfoRequest request);

        void logout();

        /**
         * Returned directly, unlike the other calls, whose results arrive through the view
         * callbacks.
         */
        String getCacheSize();
    }

    interface MineView extends BaseView {

        default void onLogoutSuccess(){

        }

        default void onGetUserInfoSuccess(UserInfoViewData userInfo) {

        }

        default void onModifyUserInfoSuccess(UserInfoViewData userInfo) {

        }

        default void onShowFailed(String message) {

        }

        default void showLoading(){

        }

        default void hideLoading(){

        }
    }
}
