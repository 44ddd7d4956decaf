package com.welreria.splash.di;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;

import dagger.Module;
import dagger.Provides;

/**
 * The splash module's business bindings, derived from the app's DataManager.
 */
@Module
public class SplashBusinessModule {

    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        return dataManager.getSharePreferenceHelper();
    }
}
