/*
 * Provides the mine module's MineRepository and SharePreferenceHelper in business scope. Both come
 * from the app's DataManager, so one business component gives every presenter that asks the same
 * repository.
 */
package com.welreria.mine.di.module;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.mine.model.MineRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The mine module's business bindings, derived from the app's DataManager.
 */
@Module
public class MineBusinessModule {

    @Provides
    @BusinessScope
    MineRepository provideRepository(DataManager dataManager) {
        return new MineRepository(dataManager);
    }

    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        // Hands out the DataManager's own helper instead of creating a new one.
        return dataManager.getSharePreferenceHelper();
    }
}
