package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 社交缓存服务
 */
public interface SocialCacheService extends IProvider {
    /**
     * @description 初始化
     */
    void initCache();
}
