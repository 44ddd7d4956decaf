/*
 * Base contract for components that can hand out a DataManager.
 */
package com.rm.lib.basemodule.di.component;

import com.rm.lib.basemodule.model.DataManager;

public interface BaseComponent {

    public DataManager getDataManager();

}
