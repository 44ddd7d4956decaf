package com.ta.time.util;

/**
 * Reads bytes as one unsigned big-endian number, as TokenParser reads the token's timestamp.
 */
public class ByteConverter {

    /**
     * For example {0x5F, 0x00, 0x00, 0x01} gives 0x5F000001. More than 8 bytes do not fit a long.
     */
    public static long toLong(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || bytes.length > 8) {
            throw new IllegalArgumentException("need 1 to 8 bytes");
        }
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
