/*
 * Binds the search repository and the shared-preference helper at business scope, so one business
 * component builds each only once and shares it.
 */
package com.welreria.search.di;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.search.model.SearchRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The search module's business bindings, derived from the app's DataManager.
 */
@Module
public class SearchBusinessModule {

    @Provides
    @BusinessScope
    SearchRepository provideRepository(DataManager dataManager) {
        return new SearchRepository(dataManager);
    }

    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        // Hands back the DataManager's own helper instead of building another.
        return dataManager.getSharePreferenceHelper();
    }
}
