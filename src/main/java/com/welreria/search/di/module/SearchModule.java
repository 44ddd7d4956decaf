/*
 * Supplies each search page's presenter as its contract interface, building it around the
 * SearchRepository. No provider here is scoped, so every injection builds a new presenter. Pages
 * depend only on the contract types, and within a business component the presenters share the one
 * scoped repository that SearchBusinessModule binds.
 */
package com.welreria.search.di.module;

import com.welreria.search.model.SearchRepository;
import com.welreria.search.mvp.contract.SearchAgreementContract;
import com.welreria.search.mvp.contract.SearchContract;
import com.welreria.search.mvp.contract.SearchFollowContract;
import com.welreria.search.mvp.contract.SearchServiceContract;
import com.welreria.search.mvp.contract.SearchUserInfoContract;
import com.welreria.search.mvp.presenter.SearchAgreementPresenter;
import com.welreria.search.mvp.presenter.SearchFollowPresenter;
import com.welreria.search.mvp.presenter.SearchPresenter;
import com.welreria.search.mvp.presenter.SearchServicePresenter;
import com.welreria.search.mvp.presenter.SearchUserInfoPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The search pages' presenters; unscoped, as it sits in both the business and the page component.
 */
@Module
public class SearchModule {

    /**
     * Each injection gets a fresh presenter, so one page's view and lastSearch are never shared
     * with another page.
     */
    @Provides
    SearchContract.SearchPresenter provideSearchPresenter(SearchRepository repository) {
        return new SearchPresenter(repository);
    }

    @Provides
    SearchFollowContract.SearchFollowPresenter provideFollowPresenter(SearchRepository repository) {
        return new SearchFollowPresenter(repository);
    }

    @Provides
    SearchUserInfoContract.SearchUserInfoPresenter provideUserInfoPresenter(SearchRepository repository) {
        return new SearchUserInfoPresenter(repository);
    }

    @Provides
    SearchServiceContract.SearchServicePresenter provideServicePresenter(SearchRepository repository) {
        return new SearchServicePresenter(repository);
    }

    @Provides
    SearchAgreementContract.SearchAgreementPresenter provideAgreementPresenter(SearchRepository repository) {
        return new SearchAgreementPresenter(repository);
    }
}
