/*
 * Small stand-in for the security SDK's result callback (com.netease.mobsec netmobsecLib, not served
 * here): a request's result code and message.
 */
package com.netease.mobsec.rjsb;

public interface RequestCallback {

    void onResult(int code, String msg);
}
