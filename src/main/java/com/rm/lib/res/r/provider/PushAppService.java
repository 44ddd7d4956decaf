/*
 * Returns the welcome Activity as a raw Class through an ARouter provider.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 这个接口用来获取欢迎页Activity
 */
public interface PushAppService extends IProvider {
    Class getWelcomeActivity();
}
