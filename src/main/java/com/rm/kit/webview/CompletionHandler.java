package com.rm.kit.webview;

/**
 * H5与 js bridge交互接口
 */
public interface CompletionHandler<T> {
    /**
     * 方法执行成功
     */
    void complete();

    /**
     * 传递数据
     *
     * @param responseData 数据
     */
    void complete(T responseData);

    /**
     * 持续获取数据
     *
     * @param progressData 数据
     */
    void setProgressData(T progressData);
}
