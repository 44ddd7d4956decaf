package com.ta.time.util;

/**
 * The byte step before StringEncoder's Base64. It applies no transform, so the bytes pass through
 * unchanged (in a copy, so the caller's array is never shared).
 */
public class ByteEncoder {

    public static byte[] encode(byte[] in) {
        return in == null ? null : in.clone();
    }
}
