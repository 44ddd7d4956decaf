/*
 * Polls a condition, draining the main looper before each check and sleeping 10 ms between tries.
 * The test fails after about 30 seconds or on interrupt. retryFailedLoadMore builds on this by
 * scrolling to a list's last item until it shows the failure text, then clicking it.
 */
package com.rm.app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: the app's network work ends on other threads. */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Draining first lets callbacks posted from background threads reach the UI before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that holds late
            // still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** Waits for the list's load-more footer to show a failure, then taps it to try again. */
    public static void retryFailedLoadMore(RecyclerView list) {
        until("the failed load-more", () -> {
            // The footer is taken to be the adapter's last item; scrolling to it makes its view
            // holder bound so it can be found.
            int footer = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(footer);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(footer);
            return holder != null && "加载失败，点击重试".equals(
                    ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).getText().toString());
        });
        // Once the wait has returned, the footer's holder is known to exist, so the lookup here
        // gives a view.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
    }
}
