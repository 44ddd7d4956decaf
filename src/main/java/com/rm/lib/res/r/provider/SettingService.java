/*
 * Keeps setting items as key-to-message strings, changed by addItem and removeItem and observed as
 * a LiveData map.
 */
package com.rm.lib.res.r.provider;

import android.arch.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * @description 设置项服务
 */
public interface SettingService extends IProvider {
    void addItem(String key, String message);

    void removeItem(String key);

    LiveData<Map<String, String>> getItems();
}
