package com.welreria.mine.di.module;

import com.welreria.mine.model.MineRepository;
import com.welreria.mine.mvp.contract.MineContract;
import com.welreria.mine.mvp.contract.MineUpdateUserInfoContract;
import com.welreria.mine.mvp.presenter.MinePresenter;
import com.welreria.mine.mvp.presenter.MineUpdateUserInfoPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The mine pages' presenters; unscoped, as it sits in both the business and the page component.
 */
@Module
public class MineModule {

    @Provides
    MineContract.MinePresenter provideMinePresenter(MineRepository repository) {
        return new MinePresenter(repository);
    }

    @Provides
    MineUpdateUserInfoContract.MineUpdateUserInfoPresenter provideUpdateUserInfoPresenter(MineRepository repository) {
        return new MineUpdateUserInfoPresenter(repository);
    }
}
