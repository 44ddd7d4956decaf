package com.welreria.chat.mvp.presenter;

import com.rm.lib.bean.EventMessageBaseBean;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.mvp.contract.MessageBroadcastContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells its view when a chat changed, from the bus.
 */
public class MessageBroadcastPresenter implements MessageBroadcastContract.MessageBroadcastPresenter {

    private MessageBroadcastContract.MessageBroadcastView view;

    @Override
    public void onSubscribe(MessageBroadcastContract.MessageBroadcastView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnSubscribe() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBaseBean<?> event) {
        if (view != null && event.getCode() == Constants.MessageBusAction.MSG_EASE_CHAT_REFRESH_LIST) {
            view.onChatListChanged();
        }
    }
}
