/*
 * Small stand-in for the hardening runtime's dispatcher (com.security.inner.enhance), which is
 * not served here. It runs none of the hidden bodies: inside an OkHttp interceptor chain it passes
 * the request on unchanged, everywhere else it returns null or 0.
 */
package com.security.inner.enhance;

import java.io.IOException;

import okhttp3.Interceptor;

public final class x {

    private x() {
    }

    /**
     * Hidden bodies that return an object. With an interceptor chain among the arguments the
     * request goes on unchanged and its response is returned; otherwise null.
     */
    public static Object l(int id, Object... args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Interceptor.Chain) {
                    Interceptor.Chain chain = (Interceptor.Chain) arg;
                    try {
                        return chain.proceed(chain.request());
                    } catch (IOException e) {
                        // The caller declares IOException, so it reaches it unchanged.
                        throw x.<RuntimeException>rethrow(e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hidden bodies that return an int: 0.
     */
    public static int i(int id, Object... args) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
