/*
 * Dagger module that binds ViewModelFactory as the ViewModelProvider.Factory, so code that injects
 * the framework factory type receives the map-backed factory.
 */
package com.rm.lib.basemodule.di.module;

import android.arch.lifecycle.ViewModelProvider;

import com.rm.lib.basemodule.mvvm.ViewModelFactory;

import dagger.Binds;

@dagger.Module
public interface BusinessModule {
    /* 将 ViewModelFactory 绑定为 ViewModelProvider.Factory 的实现 */
    @Binds
    ViewModelProvider.Factory getFactory(ViewModelFactory viewModelFactory);


}
