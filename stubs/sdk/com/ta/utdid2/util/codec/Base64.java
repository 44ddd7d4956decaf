/*
 * Small stand-in for the utdid SDK's Base64 codec (com.aliyun.ams alicloud-android-utdid, not served
 * here), with the two calls com/ta/time makes. The flags are android.util.Base64's (2 = NO_WRAP).
 */
package com.ta.utdid2.util.codec;

public class Base64 {

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
