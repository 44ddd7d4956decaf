/*
 * Small stand-in for the hardening runtime's dispatcher (com.security.inner.enhance), which is
 * not served here. It runs none of the hidden bodies and returns null.
 */
package com.security.inner.enhance;

public final class EnhancedCrypto {

    private EnhancedCrypto() {
    }

    public static Object invoke(int id, Object... args) {
        return null;
    }
}
