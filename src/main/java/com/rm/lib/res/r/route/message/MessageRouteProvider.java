/*
 * Declares an ARouter provider contract for the message module. It covers page and init route
 * strings, two value getters that default to an empty string, and MessageExtra, which holds the
 * key names for chat arguments such as user name, department and uid.
 */
package com.rm.lib.res.r.route.message;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface MessageRouteProvider extends IProvider {
    /**
     * 获取消息模块页面路径
     *
     * @return
     */
    String getMessageModulePagePath();

    /**
     * 获取聊天模块页面路径
     *
     * @return
     */
    String getMessageModuleEaseChatPagePath();

    /**
     * 获取openId
     *
     * @return
     */
    default String getOpenId() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Implementers that do not override this return an empty string, so callers must treat an
        // empty string as no value.
        return "";
    }

    /**
     * 获取订单号key
     *
     * @return
     */
    default String getKeyOrderNo() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * 获取初始化的路由地址
     *
     * @return
     */
    String getMessageModuleInit();

    MessageExtra getMessageExtra();

    /**
     * Only key names are declared here; callers get them through getMessageExtra.
     */
    interface MessageExtra{
        String getKeyChatInfo();

        String getKeyUserName();

        String getKeyDepartment();

        String getKeyUid();
    }
}
