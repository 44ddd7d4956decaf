/*
 * Business-scoped Dagger component built on the app component and the service modules.
 */
package com.welreria.service.di;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.service.di.module.ServiceModule;
import com.welreria.service.model.ServiceRepository;

import dagger.Component;

@BusinessScope
@Component(dependencies = AppComponent.class, modules = {ServiceModule.class, ServiceBusinessModule.class})
public interface ServiceBusinessComponent extends BaseComponent {

    // Dagger lets a dependent component, such as the page component, use only what is exposed
    // through provision methods like these two.
    SharePreferenceHelper getSharePreferenceHelper();

    ServiceRepository  getRepository();

}
