/*
 * Declares an ARouter provider contract for the car chat module: implementers return its home and
 * init route strings, and getCarChatExtra gives the argument key.
 */
package com.rm.lib.res.r.route.carchat;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CarChatRouterProvider extends IProvider {


    /**
     * 获取CHAT模块页面路径
     *
     * @return
     */
    String getCarchatHomePath();

    /**
     * 获取CHAT_初始化模块页面路径
     *
     * @return
     */
    String getCarCharInitPath();

    /**
     * 获取CHAT_1V1初始化模块页面路径
     *
     * @return
     */
    String getCarChat1V1InitPath();

    /**
     * 获取CHAT_RMIM初始化模块页面路径
     *
     * @return
     */
    String getCarChatRMIMPath();


    /**
     * 获取CHAT模块传参
     *
     * @return
     */
    CarChatExtra getCarChatExtra();

    interface CarChatExtra {


        /**
         * This is the only key that CarChatExtra exposes, so callers should get it from the
         * implementer instead of writing the key string themselves.
         */
        String gerKeyBrandCode();

    }
}
