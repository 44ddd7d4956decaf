/*
 * ARouter provider contract that requests image config, starts an APK download from a Context, and
 * tears down.
 */
package com.welreria.switcher.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StageService extends IProvider {
    void destory();
    void requestImageConfig();
    void startDownloadApk(Context context);
}
