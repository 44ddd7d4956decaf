/*
 * Supplies the switcher module's business component to the page and service code. create builds it
 * with Dagger from the app component, and the BusinessComponentProvider base class decides when
 * create runs.
 */
package com.welreria.switcher;

import com.rm.lib.basemodule.di.BusinessComponentProvider;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.welreria.switcher.di.DaggerSwitcherBusinessComponent;
import com.welreria.switcher.di.SwitcherBusinessComponent;

/**
 * The switcher module's business component.
 */
public final class BusinessProvider extends BusinessComponentProvider<SwitcherBusinessComponent> {

    /**
     * This is an eager singleton, so every caller of getInstance gets the same provider.
     */
    private static final BusinessProvider INSTANCE = new BusinessProvider();

    public static BusinessProvider getInstance() {
        return INSTANCE;
    }

    @Override
    protected SwitcherBusinessComponent create(AppComponent appComponent) {
        return DaggerSwitcherBusinessComponent.builder().appComponent(appComponent).build();
    }
}
