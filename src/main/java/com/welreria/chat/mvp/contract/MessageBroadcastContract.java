package com.welreria.chat.mvp.contract;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;

/**
 * The bus news of a chat that changed (Constants.MessageBusAction.MSG_EASE_CHAT_REFRESH_LIST).
 */
public interface MessageBroadcastContract {

    interface MessageBroadcastView extends BaseView {

        default void onChatListChanged() {
        }
    }

    interface MessageBroadcastPresenter extends BasePresenter<MessageBroadcastView> {
    }
}
