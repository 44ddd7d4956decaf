package com.rm.module.browser;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encodings of user data handed to web pages.
 */
final class EncryptUtils {

    private EncryptUtils() {
    }

    /**
     * @return the UTF-8 bytes of the text in Base64, on one line
     */
    static String toBase64String(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
