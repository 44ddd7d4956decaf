/*
 * Gives callers that hold an IBaseApplication access to the app-level Dagger AppComponent.
 */
package com.rm.lib.basemodule.base;

import com.rm.lib.basemodule.di.component.AppComponent;

public interface IBaseApplication {
    public AppComponent getAppComponent();
}
