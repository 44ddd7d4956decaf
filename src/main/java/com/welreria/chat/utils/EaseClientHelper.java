package com.welreria.chat.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;

/**
 * The IM connection of the logged-in consultant.
 */
public final class EaseClientHelper {

    private EaseClientHelper() {
    }

    /**
     * Whether the IM client is logged in, logging the consultant in with their IM id if it is not.
     */
    public static boolean isEaseConnected() {
        EMClient client = EMClient.getInstance();
        ILoginService login = RouterManager.getInstance().getService(ILoginService.class);
        if (login != null && !TextUtils.isEmpty(login.getOpenId()) && !login.getOpenId().equals(client.getCurrentUser())) {
            client.login(login.getOpenId(), login.getUserToken(), null);
        }
        return client.isConnected();
    }
}
