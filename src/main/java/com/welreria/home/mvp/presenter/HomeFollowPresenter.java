/*
 * Sends a follow or unfollow request and reports the outcome to the view. Broadcasting the change
 * is a separate call: follow itself sends nothing, so the view must call sendFollowBroadcast after
 * success for other lists to update through HomePresenter's receiver.
 */
package com.welreria.home.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.home.model.HomeRepository;
import com.welreria.home.mvp.contract.HomeFollowContract;

/**
 * Following a customer, and telling the other lists about it.
 */
public class HomeFollowPresenter extends BaseRxPresenter<HomeFollowContract.HomeFollowView>
        implements HomeFollowContract.HomeFollowPresenter {

    private final HomeRepository repository;

    public HomeFollowPresenter(HomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void follow(String customerNo, boolean isFollow) {
        // On success the view gets back the customer and state it asked for, not anything read
        // from the response.
        request(repository.follow(customerNo, isFollow),
                response -> view.onGetFollowSuccess(customerNo, isFollow),
                message -> view.onGetFollowFailed(message));
    }

    @Override
    public void sendFollowBroadcast(Context context, String customerNo, boolean state) {
        Intent intent = new Intent(HomePresenter.ACTION_FOLLOW_CHANGED)
                .putExtra(HomePresenter.EXTRA_CUSTOMER_ID, customerNo)
                .putExtra(HomePresenter.EXTRA_FOLLOW, state);
        // A local broadcast stays inside the app process. HomePresenter's receiver matches it by
        // the same action and reads the same two extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
