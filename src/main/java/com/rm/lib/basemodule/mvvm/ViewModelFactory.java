/*
 * Creates ViewModel instances for ViewModelProvider from an injected map of class to Provider.
 * create first looks up the exact requested class. If that fails, it takes the first map entry
 * whose key is a subtype of the requested class, and if none matches it throws
 * IllegalArgumentException.
 */
package com.rm.lib.basemodule.mvvm;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Map from ViewModel class to the Provider that builds it, handed in by Dagger through the
     * injected constructor.
     */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Provider<ViewModel> creator = creators.get(modelClass);

        /*------ 没有精确匹配时，取第一个可赋值给 modelClass 的子类对应的 Provider --------*/
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // When several registered subclasses fit a requested base class, the map's
                // iteration order decides which one is used.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        /*---------- 仍未找到对应的 Provider，抛出异常 ----------*/
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        try {
            // The unchecked cast holds for exact and subtype matches as long as each Provider
            // returns an instance of its key class.
            return (T) creator.get();
        } catch (Exception e) {
            // Any exception thrown by the Provider, checked or not, is rethrown wrapped in a
            // RuntimeException with the original as its cause.
            throw new RuntimeException(e);
        }
    }
}
