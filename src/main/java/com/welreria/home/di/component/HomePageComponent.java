/*
 * Page-scoped Dagger component that injects the home screens. It takes its repository and
 * preferences from a HomeBusinessComponent dependency, which must be supplied when the component
 * is built.
 */
package com.welreria.home.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.home.di.HomeBusinessComponent;
import com.welreria.home.di.module.HomeModule;
import com.welreria.home.mvp.view.activity.HomeCustomerDetailsActivity;
import com.welreria.home.mvp.view.fragment.HomeCustomerAboutInfoFragment;
import com.welreria.home.mvp.view.fragment.HomeCustomerTrendsFragment;
import com.welreria.home.mvp.view.fragment.HomeFollowFeedFragment;
import com.welreria.home.mvp.view.fragment.HomeFragment;
import com.welreria.home.mvp.view.fragment.HomeNewFeedFragment;

import dagger.Component;

/**
 * PageScope must differ from the dependency's BusinessScope, since Dagger rejects a component that
 * shares a scope with a component it depends on.
 */
@PageScope
@Component(dependencies = HomeBusinessComponent.class,modules = HomeModule.class)
public interface HomePageComponent {

    void inject(HomeFragment homeFragment);
    void inject(HomeFollowFeedFragment homeFollowFeedFragment);
    void inject(HomeNewFeedFragment homeNewFeedFragment);
    void inject(HomeCustomerAboutInfoFragment homeCustomerAboutInfoFragment);
    void inject(HomeCustomerTrendsFragment homeCustomerTrendsFragment);
    void inject(HomeCustomerDetailsActivity homeCustomerDetailsActivity);

}
