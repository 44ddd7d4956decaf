/*
 * ARouter provider with one call that initializes the FlutterBoost engine.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FlutterBoostEngineService extends IProvider {

    void initFlutterBoostEngine();

}
