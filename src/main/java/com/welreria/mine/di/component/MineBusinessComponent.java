/*
 * Dagger component for the business layer, built on the app-wide component and the two mine
 * modules. It exposes the repository and the preference helper so that page components depending
 * on it can receive them.
 */
package com.welreria.mine.di.component;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.mine.di.module.MineBusinessModule;
import com.welreria.mine.di.module.MineModule;
import com.welreria.mine.model.MineRepository;

import dagger.Component;

@BusinessScope
@Component(dependencies = AppComponent.class, modules = {MineModule.class, MineBusinessModule.class})
public interface MineBusinessComponent extends BaseComponent {

    MineRepository getMineRepository();

    SharePreferenceHelper getSharePreferenceHelper();
}
