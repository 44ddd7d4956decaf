/*
 * Pairs the follow view and presenter: follow takes a consultant id and the current follow state,
 * and the view hears back through success or failure callbacks that default to doing nothing;
 * sendFollowBroadcast takes a context, list position and follow state.
 */
package com.welreria.search.mvp.contract;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;

public interface SearchFollowContract {

    interface SearchFollowView extends BaseView {

        /**
         * 关注成功
         */
        default void onGetFollowSuccess(String resultData, boolean bool){

        }

        /**
         * 关注失败
         */
        default void onGetFollowFailed(String message){

        }

    }

    interface SearchFollowPresenter extends BasePresenter<SearchFollowView> {

        /**
         * 关注
         * @param consultantId 顾问ID
         * @param isFollow 当前是否关注
         */
       void follow(String consultantId, boolean isFollow);

        /**
         * 发送关注消息
         */
        void sendFollowBroadcast(Context context, int position, boolean isFollow);
    }
}
