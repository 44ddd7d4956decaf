/*
 * Small stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which can't be had
 * here, nor the QQ app. Only the members the app calls, written from its callers.
 */
package com.tencent.tauth;

/**
 * Why a call to QQ failed.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
