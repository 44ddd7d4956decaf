/*
 * ARouter provider that takes string paths of init providers to register.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InitOnHomeActivityCreatedManagerProvider extends IProvider {

    void registerInitProviderPath(String path);

}
