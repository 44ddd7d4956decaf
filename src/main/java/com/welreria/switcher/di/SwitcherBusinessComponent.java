/*
 * A business-scoped Dagger component that depends on AppComponent and installs SwitcherModule and
 * SwitcherBusinessModule. It exposes the repository and the preference helper to components built
 * on it, such as SwitcherPageComponent.
 */
package com.welreria.switcher.di;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.switcher.di.module.SwitcherModule;
import com.welreria.switcher.model.SwitcherRepository;

import dagger.Component;

@BusinessScope
@Component(dependencies = AppComponent.class,modules = {SwitcherModule.class, SwitcherBusinessModule.class})
public interface SwitcherBusinessComponent extends BaseComponent {
    SwitcherRepository getRepository();
    SharePreferenceHelper getSharePreferenceHelper();
}
