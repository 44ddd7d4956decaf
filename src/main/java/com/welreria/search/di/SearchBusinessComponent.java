/*
 * Business-scoped Dagger component built on the app component plus SearchModule and
 * SearchBusinessModule; it exposes the search repository and preference helper so dependent
 * components, such as the page component, can receive them.
 */
package com.welreria.search.di;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.search.di.module.SearchModule;
import com.welreria.search.model.SearchRepository;

import dagger.Component;

@BusinessScope
@Component(dependencies = {AppComponent.class}, modules = {SearchModule.class, SearchBusinessModule.class})
public interface SearchBusinessComponent extends BaseComponent{
    SearchRepository getRepository();
    SharePreferenceHelper getSharePreferenceHelper();
}
