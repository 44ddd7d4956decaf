package com.rm.lib.res.r.interfaces;

/**
 * 跨模块的取消回调
 */
public interface Cancellable {
    /**
     * 取消回调
     */
    void cancel();
}
