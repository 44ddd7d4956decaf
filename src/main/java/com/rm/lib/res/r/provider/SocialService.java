package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 社交模块service
 */
public interface SocialService extends IProvider {
    /**
     * @param activityId 活动id
     * @description 开启社交中的活动详情页Activity
     */
    void startActivityDetails(String activityId);

    /**
     * @param rongMessageId 融云消息id
     * @description 开启社交中的消息中心车主私信页Activity
     */
    void startMessageCenterThreeSumActivity(String rongMessageId);
}
