/*
 * A page-scoped Dagger component that fills the injected fields of the chat activity and the
 * message fragment. It takes presenters from MessageModule and reaches the repository through its
 * business component dependency.
 */
package com.welreria.chat.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.chat.di.MessageBusinessComponent;
import com.welreria.chat.di.module.MessageModule;
import com.welreria.chat.mvp.view.activity.MessageEaseChatActivity;
import com.welreria.chat.mvp.view.fragment.MessageFragment;

import dagger.Component;

/**
 * The chat pages' presenters.
 */
@PageScope
@Component(dependencies = MessageBusinessComponent.class, modules = MessageModule.class)
public interface MessagePageComponent {

    void inject(MessageEaseChatActivity activity);

    void inject(MessageFragment fragment);
}
