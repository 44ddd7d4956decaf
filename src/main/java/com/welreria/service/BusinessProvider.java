/*
 * Holds one provider for the service module and tells the base class how to build its Dagger
 * component: the generated builder takes the app component and builds a ServiceBusinessComponent.
 */
package com.welreria.service;

import com.rm.lib.basemodule.di.BusinessComponentProvider;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.welreria.service.di.DaggerServiceBusinessComponent;
import com.welreria.service.di.ServiceBusinessComponent;

/**
 * The service module's business component.
 */
public final class BusinessProvider extends BusinessComponentProvider<ServiceBusinessComponent> {

    /**
     * Created when the class loads, so getInstance returns this same instance on every call.
     */
    private static final BusinessProvider INSTANCE = new BusinessProvider();

    public static BusinessProvider getInstance() {
        return INSTANCE;
    }

    @Override
    protected ServiceBusinessComponent create(AppComponent appComponent) {
        return DaggerServiceBusinessComponent.builder().appComponent(appComponent).build();
    }
}
