package com.welreria.splash.di.module;

import dagger.Module;

/**
 * The splash page's bindings; unscoped, as it sits in both the business and the page component.
 */
@Module
public class SplashModule {
}
