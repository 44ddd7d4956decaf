/*
 * Small stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which can't be had
 * here, nor the QQ app. Only the members the app calls, written from its callers.
 */
package com.tencent.tauth;

/**
 * The outcome of a call to QQ.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
