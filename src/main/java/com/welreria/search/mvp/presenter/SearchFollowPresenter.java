package com.welreria.search.mvp.presenter;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.search.model.SearchRepository;
import com.welreria.search.mvp.contract.SearchFollowContract;

/**
 * Following and unfollowing a customer. The callers pass the state they want (the row's state
 * after their tap), and the view gets it back on success.
 */
public class SearchFollowPresenter extends BaseRxPresenter<SearchFollowContract.SearchFollowView>
        implements SearchFollowContract.SearchFollowPresenter {

    private final SearchRepository repository;

    public SearchFollowPresenter(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void follow(String consultantId, boolean isFollow) {
        request(repository.follow(consultantId, isFollow),
                response -> view.onGetFollowSuccess(consultantId, isFollow),
                message -> view.onGetFollowFailed(message));
    }

    /**
     * Nothing in the app sends or listens for this: the search pages update their own rows, and
     * the home lists read the follow state from the server when they load.
     */
    @Override
    public void sendFollowBroadcast(Context context, int position, boolean isFollow) {
    }
}
