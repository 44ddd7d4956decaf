/*
 * Shows each toast on the main thread and cancels the one before it first, so only the newest
 * message stays visible. The last toast lives in one static field that both public entry points
 * share through show(). A call from another thread is posted to the main looper instead of running
 * where it was made.
 */
package com.rm.kit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts with the application context. A new toast replaces the one still on screen, and a
 * call from a background thread is moved to the main thread.
 */
public final class MGToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sLastToast;

    private MGToast() {
    }

    public static void showShortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // getApplicationContext() can return null for some contexts, so the given context is the
        // fallback.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // Comparing loopers tells whether this call already runs on the main thread; only then can
        // it touch the toast directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(appContext, message, duration);
        } else {
            MAIN.post(() -> showOnMain(appContext, message, duration));
        }
    }

    private static void showOnMain(Context context, String message, int duration) {
        // sLastToast is read and written only in showOnMain, which runs only on the main thread,
        // so no locking is needed around it.
        if (sLastToast != null) {
            sLastToast.cancel();
        }
        sLastToast = Toast.makeText(context, message, duration);
        sLastToast.show();
    }
}
