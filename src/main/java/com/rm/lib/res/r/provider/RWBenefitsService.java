/*
 * Checks benefit-membership eligibility, delivering an Integer through a ResultObserver tied to an
 * RxLifecycle transformer.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.basemodule.model.http.ResultObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import pnf.this_.object.does.not.Exist;

/**
 * @description 品牌福利服务
 */
public interface RWBenefitsService extends IProvider {
    /**
     * 检查用户是否符合福利会员要求
     * @param transformer  LifecycleTransformer
     * @param resultObserver ResultObserver<Integer>
     */
    default void checkIsMatch(LifecycleTransformer transformer,
                              ResultObserver<Integer> resultObserver) {
        // The default never calls resultObserver, so callers receive nothing unless an
        // implementation overrides this.
        Exist.started();
    }
}
