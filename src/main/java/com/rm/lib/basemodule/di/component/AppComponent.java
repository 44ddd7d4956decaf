/*
 * Singleton-scoped Dagger component built from AppModule, whose only provision method hands out
 * the DataManager to components that depend on it.
 */
package com.rm.lib.basemodule.di.component;

import com.rm.lib.basemodule.di.module.AppModule;
import com.rm.lib.basemodule.model.DataManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /* 向依赖该 Component 的组件提供 DataManager 实例 */
    DataManager getDataManager();
}
