/*
 * A page-scoped Dagger component built on SplashBusinessComponent with SplashModule, declaring no
 * inject targets or provisions.
 */
package com.welreria.splash.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.splash.di.SplashBusinessComponent;
import com.welreria.splash.di.module.SplashModule;

import dagger.Component;

@PageScope
@Component(dependencies = SplashBusinessComponent.class, modules = SplashModule.class)
public interface SplashPageComponent {
}
