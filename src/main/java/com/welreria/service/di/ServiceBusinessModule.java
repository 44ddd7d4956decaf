/*
 * Supplies the business scope with a ServiceRepository built on DataManager and with DataManager's
 * SharePreferenceHelper.
 */
package com.welreria.service.di;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.service.model.ServiceRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The service module's business bindings, derived from the app's DataManager.
 */
@Module
public class ServiceBusinessModule {

    /**
     * Because of the business scope, all injections within one business component share a single
     * repository.
     */
    @Provides
    @BusinessScope
    ServiceRepository provideRepository(DataManager dataManager) {
        return new ServiceRepository(dataManager);
    }

    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        return dataManager.getSharePreferenceHelper();
    }
}
