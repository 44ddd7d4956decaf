/*
 * Opens user info collection from a Context; the declared checked Exception forces callers to
 * handle it.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UniAppService extends IProvider {
    /**
     * 跳转个人信息收集
     */
    void jumpUserInfoCollection(Context context)throws Exception;
}
