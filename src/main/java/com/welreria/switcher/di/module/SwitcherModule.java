package com.welreria.switcher.di.module;

import com.welreria.switcher.model.SwitcherRepository;
import com.welreria.switcher.mvp.SwitcherStageContract;
import com.welreria.switcher.mvp.presenter.SwitcherStagePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The switcher pages' presenters; unscoped, as it sits in both the business and the page component.
 */
@Module
public class SwitcherModule {

    @Provides
    SwitcherStageContract.ISwitcherStagePresenter provideStagePresenter(SwitcherRepository repository) {
        return new SwitcherStagePresenter(repository);
    }
}
