/*
 * Supplies business-scoped bindings derived from the DataManager: a SwitcherRepository and the
 * preferences helper, one instance each per business component.
 */
package com.welreria.switcher.di;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.switcher.model.SwitcherRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The switcher module's business bindings, derived from the app's DataManager.
 */
@Module
public class SwitcherBusinessModule {

    /**
     * Because of the scope, every user of this component gets the same repository and the API
     * service it holds.
     */
    @Provides
    @BusinessScope
    SwitcherRepository provideRepository(DataManager dataManager) {
        return new SwitcherRepository(dataManager);
    }

    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        return dataManager.getSharePreferenceHelper();
    }
}
