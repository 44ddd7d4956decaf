/*
 * Small stand-in for the security SDK's checked exception (com.netease.mobsec netmobsecLib, not served
 * here), as NativeLibLoader throws it: with an error code (101 no context, 102 no library name).
 */
package com.netease.mobsec;

public class SecException extends Exception {

    public SecException(int code) {
        super("security SDK error " + code);
    }
}
