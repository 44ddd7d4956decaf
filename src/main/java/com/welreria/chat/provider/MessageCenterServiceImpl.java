package com.welreria.chat.provider;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.interfaces.LoginStateChangeListener;
import com.rm.lib.res.r.provider.ILoginService;
import com.rm.lib.res.r.provider.MessageCenterService;
import com.rm.lib.res.r.provider.SwitcherService;
import com.welreria.chat.R;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.utils.EMChatListener;
import com.welreria.chat.utils.EaseClientHelper;

import java.util.List;

/**
 * The unread chat messages: the Message tab's red point shows while there are some.
 */
@Route(path = Constants.Router.Message.MESSAGE_CENTER)
public class MessageCenterServiceImpl implements MessageCenterService {

    /** The Message tab's index in the main tabs. */
    private static final int MESSAGE_TAB = 2;

    /** The one listener that refreshes the red point when a message arrives. */
    private static EMChatListener arrivals;

    /** The one listener that logs the consultant in to IM after a login. */
    private static LoginStateChangeListener logins;

    private OnMessageEvenCallBack callBack;

    @Override
    public void init(Context context) {
        synchronized (MessageCenterServiceImpl.class) {
            if (arrivals != null) {
                EMClient.getInstance().chatManager().removeMessageListener(arrivals);
            }
            arrivals = new EMChatListener() {
                @Override
                public void onMessageReceived(List<EMMessage> list) {
                    refreshUserMessageCount();
                }
            };
            EMClient.getInstance().chatManager().addMessageListener(arrivals);
            // The consultant is logged in to IM at once with a saved login and after each login, and
            // logged out of it on logout.
            ILoginService login = RouterManager.getInstance().getService(ILoginService.class);
            if (login != null) {
                if (logins != null) {
                    login.removeLoginStateChangeListener(logins);
                }
                logins = new LoginStateChangeListener() {
                    @Override
                    public void onLogin() {
                        EaseClientHelper.isEaseConnected();
                    }

                    @Override
                    public void onTokenChange() {
                    }

                    @Override
                    public void onLogout() {
                        EMClient.getInstance().logout(true);
                    }
                };
                login.setLoginStateChangeListener(logins);
            }
            EaseClientHelper.isEaseConnected();
        }
    }

    @Override
    public LiveData<Boolean> getMessageCenterRedPointLiveData() {
        return liveData;
    }

    @Override
    public void postMessageCenterRedPointVisible(boolean visible) {
        liveData.postValue(visible);
        SwitcherService switcher = RouterManager.getInstance().getService(SwitcherService.class);
        if (switcher != null) {
            if (visible) {
                switcher.showMsgRedPoint();
            } else {
                switcher.hideMsgRedPoint();
            }
        }
    }

    @Override
    public void navigationToCarChatMessageCenter() {
        SwitcherService switcher = RouterManager.getInstance().getService(SwitcherService.class);
        if (switcher != null) {
            switcher.selectTab(MESSAGE_TAB);
        }
    }

    @Override
    public void refreshUserMessageCount() {
        postMessageCenterRedPointVisible(EMClient.getInstance().chatManager().getUnreadMessageCount() > 0);
    }

    @Override
    public View getMessageCenterIconView(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.res_ic_chat);
        icon.setOnClickListener(this::performMessageCenterIconViewClick);
        return icon;
    }

    @Override
    public void performMessageCenterIconViewClick(View view) {
        if (callBack != null) {
            callBack.onMessageCenterIconClick(view);
        } else {
            navigationToCarChatMessageCenter();
        }
    }

    @Override
    public void setMessageEvenCallBack(OnMessageEvenCallBack callBack) {
        this.callBack = callBack;
    }
}
