/*
 * Page-scoped Dagger component layered on SearchBusinessComponent; an activity builds it with the
 * shared business component and calls the matching inject overload, as
 * SearchAgreementActivity.initData does. From the dependency, only what its provision methods
 * expose, the repository and preference helper, can be injected.
 */
package com.welreria.search.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.search.di.SearchBusinessComponent;
import com.welreria.search.di.module.SearchModule;
import com.welreria.search.mvp.view.activity.SearchAgreementActivity;
import com.welreria.search.mvp.view.activity.SearchFeedHomeActivity;
import com.welreria.search.mvp.view.activity.SearchFeedMoreSearchActivity;
import com.welreria.search.mvp.view.activity.SearchServiceActivity;

import dagger.Component;

@PageScope
@Component(dependencies = SearchBusinessComponent.class, modules = SearchModule.class)
public interface SearchPageComponent {
    void inject(SearchFeedHomeActivity activity);
    void inject(SearchAgreementActivity activity);
    void inject(SearchFeedMoreSearchActivity activity);
    void inject(SearchServiceActivity activity);
}
