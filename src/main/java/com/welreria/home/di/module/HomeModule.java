/*
 * Builds the three home presenters, each new on every injection and each given the business-scoped
 * repository. Pages therefore keep their own presenter state while sharing one repository.
 */
package com.welreria.home.di.module;

import com.welreria.home.model.HomeRepository;
import com.welreria.home.mvp.contract.HomeContract;
import com.welreria.home.mvp.contract.HomeFollowContract;
import com.welreria.home.mvp.contract.HomeGetUserInfoContract;
import com.welreria.home.mvp.presenter.HomeFollowPresenter;
import com.welreria.home.mvp.presenter.HomeGetUserInfoPresenter;
import com.welreria.home.mvp.presenter.HomePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The home pages' presenters; unscoped, as it sits in both the business and the page component.
 */
@Module
public class HomeModule {

    /**
     * A new HomePresenter per injection matters because it holds one broadcast receiver and one
     * context for the view that subscribed it.
     */
    @Provides
    HomeContract.HomePresenter provideHomePresenter(HomeRepository repository) {
        return new HomePresenter(repository);
    }

    @Provides
    HomeFollowContract.HomeFollowPresenter provideFollowPresenter(HomeRepository repository) {
        return new HomeFollowPresenter(repository);
    }

    @Provides
    HomeGetUserInfoContract.HomeGetUserInfoPresenter provideUserInfoPresenter(HomeRepository repository) {
        return new HomeGetUserInfoPresenter(repository);
    }
}
