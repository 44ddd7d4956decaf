/*
 * Dagger component for the home business scope, built on AppComponent together with HomeModule and
 * HomeBusinessModule.
 */
package com.welreria.home.di;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.home.di.module.HomeModule;
import com.welreria.home.model.HomeRepository;

import dagger.Component;

@BusinessScope
@Component(dependencies = AppComponent.class, modules = {HomeModule.class, HomeBusinessModule.class})
public interface HomeBusinessComponent extends BaseComponent {

    // Only these provision methods are visible to dependent components such as HomePageComponent.
    HomeRepository getRepository();

    SharePreferenceHelper getSharePreferenceHelper();
}
