/*
 * Searches service orders by keyword and type through the repository, then tells the view one of
 * three outcomes: nothing found, the list together with the keyword, or the failure message. The
 * base presenter's request helper takes the repository's observable, a success handler and a
 * failure handler.
 */
package com.welreria.search.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.search.model.SearchRepository;
import com.welreria.search.model.vo.SearchServiceListViewData;
import com.welreria.search.mvp.contract.SearchServiceContract;

import java.util.ArrayList;

/**
 * The service orders that hold a keyword; the keyword comes back with the list.
 */
public class SearchServicePresenter extends BaseRxPresenter<SearchServiceContract.SearchServiceView>
        implements SearchServiceContract.SearchServicePresenter {

    private final SearchRepository repository;

    public SearchServicePresenter(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void searchService(String keyWord, String type) {
        request(repository.searchService(keyWord, type), response -> {
            // A null data list is handled like an empty one, so the view gets the empty callback
            // and never a list with no rows.
            if (response.getData() == null || response.getData().isEmpty()) {
                view.onGetSearchServiceEmpty();
            } else {
                // The rows are copied into a new ArrayList before they reach the view, and keyWord
                // is passed back alongside them.
                view.onGetSearchServiceSuccess(new ArrayList<SearchServiceListViewData>(response.getData()), keyWord);
            }
        }, message -> view.onGetSearchServiceFailed(message));
    }
}
