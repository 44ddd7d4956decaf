package com.welreria.chat.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.message.MessageRouteProvider;
import com.welreria.chat.constant.Constants;

/**
 * The chat module's page paths and the extra keys the chat page reads.
 */
@Route(path = Constants.Router.Message.PROVIDER)
public class MessageRouteProviderImpl implements MessageRouteProvider {

    private final MessageExtra extra = new MessageExtra() {
        @Override
        public String getKeyChatInfo() {
            return "chatInfo";
        }

        @Override
        public String getKeyUserName() {
            return "userName";
        }

        @Override
        public String getKeyDepartment() {
            return "department";
        }

        @Override
        public String getKeyUid() {
            return "uid";
        }
    };

    @Override
    public void init(Context context) {
    }

    @Override
    public String getMessageModulePagePath() {
        return Constants.Router.Message.F_MESSAGE;
    }

    @Override
    public String getMessageModuleEaseChatPagePath() {
        return Constants.Router.Message.F_EASE_CHAT;
    }

    @Override
    public String getOpenId() {
        return "toEaseId";
    }

    @Override
    public String getKeyOrderNo() {
        return "orderNo";
    }

    @Override
    public String getMessageModuleInit() {
        return Constants.Router.Message.PROVIDER;
    }

    @Override
    public MessageExtra getMessageExtra() {
        return extra;
    }
}
