/*
 * Holds the search module's one business component provider; create builds the generated search
 * component and wires in the given app component as its dependency.
 */
package com.welreria.search;

import com.rm.lib.basemodule.di.BusinessComponentProvider;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.welreria.search.di.DaggerSearchBusinessComponent;
import com.welreria.search.di.SearchBusinessComponent;

/**
 * The search module's business component.
 */
public final class BusinessProvider extends BusinessComponentProvider<SearchBusinessComponent> {

    /**
     * Built once when the class loads, so every getInstance caller shares this provider.
     */
    private static final BusinessProvider INSTANCE = new BusinessProvider();

    public static BusinessProvider getInstance() {
        return INSTANCE;
    }

    @Override
    protected SearchBusinessComponent create(AppComponent appComponent) {
        return DaggerSearchBusinessComponent.builder().appComponent(appComponent).build();
    }
}
