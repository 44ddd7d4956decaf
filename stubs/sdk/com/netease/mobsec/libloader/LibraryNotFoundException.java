/*
 * Small stand-in for the security SDK's exception (com.netease.mobsec netmobsecLib, not served here):
 * the native library named in the message is not in the package. Unchecked, as NativeLibLoader
 * throws it without declaring it.
 */
package com.netease.mobsec.libloader;

public class LibraryNotFoundException extends RuntimeException {

    public LibraryNotFoundException(String libraryName) {
        super(libraryName);
    }
}
