package com.welreria.chat.di.module;

import com.welreria.chat.model.MessageRepository;
import com.welreria.chat.mvp.contract.MessageBroadcastContract;
import com.welreria.chat.mvp.contract.MessageContract;
import com.welreria.chat.mvp.presenter.MessageBroadcastPresenter;
import com.welreria.chat.mvp.presenter.MessagePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The chat pages' presenters; unscoped, as it sits in both the business and the page component.
 */
@Module
public class MessageModule {

    @Provides
    MessageContract.MessagePresenter provideMessagePresenter(MessageRepository repository) {
        return new MessagePresenter(repository);
    }

    @Provides
    MessageBroadcastContract.MessageBroadcastPresenter provideBroadcastPresenter() {
        return new MessageBroadcastPresenter();
    }
}
