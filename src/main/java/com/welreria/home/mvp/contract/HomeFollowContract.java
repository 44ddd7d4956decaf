/*
 * Declares the MVP contract for following a customer: the presenter sends a follow or unfollow
 * request and can broadcast the new state, and the view's callbacks default to no-ops.
 */
package com.welreria.home.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;

public interface HomeFollowContract {

    interface HomeFollowPresenter extends BasePresenter<HomeFollowView> {

        void follow(String customerNo, boolean isFollow);

        void sendFollowBroadcast(Context context, String customerNo, boolean state);
    }

    interface HomeFollowView extends BaseView {

        default void onGetFollowSuccess(String customerNo, boolean state){}

        default void onGetFollowFailed(String msg){}

    }

}
