/*
 * Declares an ARouter provider contract whose implementer returns the feedback module's init route
 * string and its entrance page route string.
 */
package com.rm.lib.res.r.route.feedback;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FeedbackRouterProvider extends IProvider {

    /**
     * 获取反馈建议模块初始化路径
     *
     * @return
     */
    String getFeedbackModuleInitPath();
    /**
     * 获取用户反馈模块主页页面路径
     *
     * @return
     */
    String getFeedbackModuleEntrancePagePath();


}
