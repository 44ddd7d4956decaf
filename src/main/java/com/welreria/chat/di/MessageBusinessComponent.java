/*
 * Dagger component scoped to BusinessScope that takes AppComponent as a dependency and builds its
 * graph from the two listed modules, exposing the message repository and the shared preferences
 * helper to its dependents.
 */
package com.welreria.chat.di;

import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.BaseComponent;
import com.rm.lib.basemodule.di.scope.BusinessScope;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.welreria.chat.di.module.MessageModule;
import com.welreria.chat.model.MessageRepository;

import dagger.Component;

@BusinessScope
@Component(dependencies = AppComponent.class, modules = {MessageModule.class, MessageBusinessModule.class})
public interface MessageBusinessComponent extends BaseComponent {
    MessageRepository getRepository();
    SharePreferenceHelper getSharePreferenceHelper();
}
