/*
 * ARouter provider for function codes. requestFunctionCode requests them, bound by a
 * LifecycleTransformer, and isFunctionCodeEnable checks a single code such as "F010".
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FunctionCodeService extends IProvider {

    interface FunctionCodeValues {
        String FUNCTION_CODE_CARCHAT = "F010";
        String FUNCTION_CODE_UNIAPP = "F011";
    }

    /**
     * 检测功能码是否可用
     */
    boolean isFunctionCodeEnable(String code);

    /**
     * 请求功能码
     */
    void requestFunctionCode(LifecycleTransformer transformer);
}
