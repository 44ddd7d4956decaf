package com.rm.lib.basemodule.di;

import com.blankj.utilcode.util.Utils;
import com.rm.lib.basemodule.base.IBaseApplication;
import com.rm.lib.basemodule.di.component.AppComponent;

/**
 * Keeps a module's business component, built once on the app's AppComponent (and again only if
 * the app's component changes).
 */
public abstract class BusinessComponentProvider<T> {

    private AppComponent appComponent;
    private T component;

    protected abstract T create(AppComponent appComponent);

    public synchronized T getBusinessComponent() {
        AppComponent current = ((IBaseApplication) Utils.getApp()).getAppComponent();
        if (component == null || appComponent != current) {
            appComponent = current;
            component = create(current);
        }
        return component;
    }
}
