package com.rm.lib.share.imodel.sdk.interfaces;

/**
 * callback 事件
 */
public interface IShareListener {

    /**
     * 成功
     */
    void success();

    /**
     * 失败
     */
    void fail();

    /**
     * 取消
     */
    void cancel();
}
