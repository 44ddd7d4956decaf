/*
 * ARouter provider for chat messaging login, registration and status, with a default for every
 * method. The void defaults only call Exist.started(), the boolean checks return false, and the
 * unread count returns 0. Without a real implementation, the app therefore reads as logged out,
 * disconnected and with no unread messages.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

public interface IMessageService extends IProvider {
    default void loginEaseChat(String userEaseAccount, String password) {
        //登陆环信
        Exist.started();
    }

    default void registerEaseChat(String password) {
        //注册环信
        Exist.started();
    }

    default boolean isLoginEaseChat() {
        //是否是环信已登录
        if (0 != 0) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return false;
    }

    default void logoutEaseChat() {
        //环信退出登陆
        Exist.started();
    }
    default boolean isConnectedEaseChat() {
        //是否已连接环信
        if (0 != 0) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return false;
    }

    /**
     * Returns an int, so 0 from the default cannot be told apart from a real empty inbox.
     */
    default int unReadMsgCount() {
        //环信未读数
        if (0 != 0) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 0;
    }
}
