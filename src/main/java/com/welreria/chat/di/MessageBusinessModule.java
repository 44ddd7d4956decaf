/*
 * Provides the chat module's business-scoped MessageRepository and SharePreferenceHelper, both
 * derived from the app's DataManager. Because of @BusinessScope, each business component creates
 * each of them at most once.
 */
package com.welreria.chat.di;

import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.chat.model.MessageRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The chat module's business bindings, derived from the app's DataManager.
 */
@Module
public class MessageBusinessModule {

    @Provides
    @BusinessScope
    MessageRepository provideRepository(DataManager dataManager) {
        return new MessageRepository(dataManager);
    }

    /**
     * Returns whatever helper the DataManager holds; this module makes none of its own.
     */
    @Provides
    @BusinessScope
    SharePreferenceHelper provideSharePreferenceHelper(DataManager dataManager) {
        return dataManager.getSharePreferenceHelper();
    }
}
