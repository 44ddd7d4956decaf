/*
 * A Dagger component at business scope that takes its dependencies from AppComponent and installs
 * SplashModule and SplashBusinessModule.
 */
package com.welreria.splash.di;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.splash.di.module.SplashModule;

import dagger.Component;

@BusinessScope
@Component(dependencies = AppComponent.class,modules = {SplashModule.class, SplashBusinessModule.class})
public interface SplashBusinessComponent extends BaseComponent {
    // Exposes the preference helper so that components built on this one, such as
    // SplashPageComponent, can receive it.
    SharePreferenceHelper getSharePreferenceHelper();
}
