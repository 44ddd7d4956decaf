/*
 * Holds the home module's business-scoped Dagger component behind one shared provider. create
 * builds that component from the app component, wiring in HomeBusinessModule's bindings.
 */
package com.welreria.home;

import com.rm.lib.basemodule.di.BusinessComponentProvider;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.welreria.home.di.DaggerHomeBusinessComponent;
import com.welreria.home.di.HomeBusinessComponent;

/**
 * The home module's business component.
 */
public final class BusinessProvider extends BusinessComponentProvider<HomeBusinessComponent> {

    /**
     * Built eagerly, so every caller of getInstance reaches the same provider and so the same
     * component.
     */
    private static final BusinessProvider INSTANCE = new BusinessProvider();

    public static BusinessProvider getInstance() {
        return INSTANCE;
    }

    @Override
    protected HomeBusinessComponent create(AppComponent appComponent) {
        return DaggerHomeBusinessComponent.builder().appComponent(appComponent).build();
    }
}
