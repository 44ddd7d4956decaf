/*
 * Small stand-in for the common part of the push SDK (com.alibaba.sdk.android.ams.common), which is
 * not served here. Only the members that the tree's own ams files (config, locator, spi) and the
 * app call, written from those callers.
 */
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    /**
     * @return true for null and for ""
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
