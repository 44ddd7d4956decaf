/*
 * Single-method callback that receives one string value per call.
 */
package com.rm.kit.webview;

/**
 * 返回值：向JS传递消息
 */
public interface OnReturnValue {

    void onValue(String retValue);
}
