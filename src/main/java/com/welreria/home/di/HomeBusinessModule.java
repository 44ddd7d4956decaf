/*
 * Binds the home repository and the shared-preferences helper in business scope, both taken from
 * the app's DataManager, so pages injected from that component share one instance of each.
 */
package com.welreria.home.di;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.home.model.HomeRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The home module's business bindings, derived from the app's DataManager.
 */
@Module
public class HomeBusinessModule {

    @Provides
    @BusinessScope
    HomeRepository provideRepository(DataManager dataManager) {
        return new HomeRepository(dataManager);
    }

    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        // Returned as DataManager holds it rather than built here.
        return dataManager.getSharePreferenceHelper();
    }
}
