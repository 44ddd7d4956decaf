package com.rm.kit.webview;

/**
 * H5与 js bridge交互接口
 */
public interface CompletionHandler {
    /**
     * 方法执行成功
     */
    void complete();

    /**
     * 传递数据
     *
     * @param responseData 数据
     */
    void complete(String responseData);

    /**
     * 持续获取数据
     *
     * @param propertyData 数据
     */
    void setProgressData(String propertyData);
}
