/*
 * Extends BaseComponent so that MVVM components expose the ViewModelFactory as well as the
 * DataManager.
 */
package com.rm.lib.basemodule.di.component;

import com.rm.lib.basemodule.mvvm.ViewModelFactory;

public interface BaseMvvmComponent extends BaseComponent{
    public ViewModelFactory getViewModelFactory();
}
