/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only the
 * members the app calls, written from its callers.
 */
package com.alibaba.sdk.android.push;

/**
 * The outcome of a push SDK call, given on the main thread.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
