/*
 * Manages token-failure callbacks through add and remove methods, and shows an expired-token
 * Dialog for an Activity with a message. The Dialog is returned so the caller can hold it.
 */
package com.rm.lib.res.r.provider;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

/**
 * token状态监听
 */
public interface TokenChangeService extends IProvider {
    interface OnTokenChangeCallBack {
        /**
         * token失效
         */
        void onTokenFail();
    }

    void addOnTokenChangeCallBack(OnTokenChangeCallBack onTokenChangeCallback);

    void removeTokenChangeCallBack(OnTokenChangeCallBack onTokenChangeCallBack);

    /**
     * 展示token过期dialog
     *
     * @return Dialog
     */
    Dialog showTokenFailDialog(Activity activity, String message);

    /**
     * The default ignores the name.
     */
    default void addWhiteActivityName(String showLoginPageBySSO) {
        Exist.started();
    }
}
