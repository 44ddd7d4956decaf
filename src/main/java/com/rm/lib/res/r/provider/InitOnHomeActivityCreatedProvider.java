/*
 * ARouter provider exposing a single onInit hook with no arguments and no result.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InitOnHomeActivityCreatedProvider extends IProvider {

    void onInit();
}
