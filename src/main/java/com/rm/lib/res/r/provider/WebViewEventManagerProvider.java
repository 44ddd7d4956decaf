/*
 * Registers an event provider by its name string.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewEventManagerProvider extends IProvider {
    void registerEventProvider(String name);
}
