/*
 * ARouter provider contract that supplies the UniApp initialisation route path.
 */
package com.rm.lib.res.r.route.uniapp;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UniAppRouterProvider extends IProvider {

    String getUniAppInitRouterPath();
}
