/*
 * Declares a provider for querying owner car certification and opening its selling-points page.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 认证车主服务
 */
public interface MineCarCertificationService extends IProvider {
    void queryCarCertification();

    void launchCarCertificationSellingPoints();
}
