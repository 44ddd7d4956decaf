/*
 * Refreshes car-chat message counts, opens its message center and posts whether new messages
 * exist.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RWCarChatMessageService extends IProvider {
    void refreshCarChatMessageCount();

    void navigationToCarChatMessageCenter();

    void postRWMessageCenterExistNewMessage(Boolean existNewMessage);
}
