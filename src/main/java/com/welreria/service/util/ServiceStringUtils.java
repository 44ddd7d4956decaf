package com.welreria.service.util;

import android.text.TextUtils;

/**
 * Texts of the service pages.
 */
public final class ServiceStringUtils {

    private ServiceStringUtils() {
    }

    /**
     * The amount as given, or "0" when there is none.
     */
    public static String getDefulatMoney(String money) {
        return TextUtils.isEmpty(money) ? "0" : money;
    }
}
