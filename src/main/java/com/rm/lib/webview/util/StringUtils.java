package com.rm.lib.webview.util;

/**
 * Number parsing for the arguments web pages send as text.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return the number the text holds, or 0 when it holds none
     */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
