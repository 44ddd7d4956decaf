/*
 * MVP contract for changing the avatar. The presenter takes a local image path and an avatar URL.
 * The view hears of success with a URL and of failure with a path, through callbacks that do
 * nothing by default.
 */
package com.welreria.mine.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;

public interface MineUpdateUserInfoContract {

    interface MineUpdateUserInfoPresenter extends BasePresenter<MineUpdateUserInfoView> {

        void updateAvatar(Context context, String path);

        void modifyAvatarInfo(String avatarUrl);
    }

    interface MineUpdateUserInfoView extends BaseView {

        default void onUpLoadSuccess(String avatarUrl) {

        }

        default void onUpLoadFailed(String avatarPath) {

        }

        default void showLoading() {

        }

        default void hideLoading() {

        }
    }
}
