/*
 * Exposes sales-consultant IM data: consultant info as a string map, unread state and count,
 * refresh and navigation. Only the unread check and refresh are abstract; the others default to an
 * empty map, zero and no action.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * 和IM交互的逻辑实现服务
 */
public interface RWSalesManagerMessageService extends IProvider {

    /**
     * 获取顾问信息
     */
    default Map<String, String> getSaleData() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A new HashMap per call, so a caller can modify it without affecting later calls.
        return new HashMap<>();
    }

    /**
     * 查找是否存在未读消息
     */
    boolean isExistsUnReadMsg();

    /**
     * 刷新sales消息
     */
    void refreshSalesMessageCount();

    /**
     * 获取未读的消息数量
     */
    default int getUnReadMsgCount() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 0;
    }

    /**
     * 跳转消息中心首页
     */
    default void navigationConsultantMain() {
        Exist.started();
    }
}
