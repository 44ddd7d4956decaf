/*
 * Holds the chat module's single BusinessProvider. It builds the module's Dagger business
 * component from the app's AppComponent through the generated DaggerMessageBusinessComponent
 * builder.
 */
package com.welreria.chat;

import com.rm.lib.basemodule.di.BusinessComponentProvider;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.welreria.chat.di.DaggerMessageBusinessComponent;
import com.welreria.chat.di.MessageBusinessComponent;

/**
 * The chat module's business component.
 */
public final class BusinessProvider extends BusinessComponentProvider<MessageBusinessComponent> {

    private static final BusinessProvider INSTANCE = new BusinessProvider();

    public static BusinessProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The base class supplies the AppComponent, and the business component draws its shared
     * bindings from it.
     */
    @Override
    protected MessageBusinessComponent create(AppComponent appComponent) {
        return DaggerMessageBusinessComponent.builder().appComponent(appComponent).build();
    }
}
