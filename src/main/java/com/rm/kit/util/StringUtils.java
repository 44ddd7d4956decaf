package com.rm.kit.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public final class StringUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    /** True for an 11-digit mobile number starting with 1; false for null or anything else. */
    public static boolean isPhoneNum(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
