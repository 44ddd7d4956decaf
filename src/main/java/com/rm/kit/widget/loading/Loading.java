/*
 * Keeps at most one indeterminate progress dialog per activity, in a map keyed weakly by the
 * activity. show makes and shows a new dialog unless the activity is finishing or destroyed, or
 * its dialog is already up. dismiss removes the entry and closes the dialog. The dialog's own
 * dismiss listener also clears its entry, so a dialog closed with the back key leaves none behind.
 */
package com.rm.kit.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One modal progress dialog per activity: show puts it up (once), dismiss takes it down.
 */
public final class Loading {

    /**
     * Holds the dialog last made for each activity; show, dismiss and the dismiss listener keep it
     * to the one still open.
     */
    private static final Map<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    private Loading() {
    }

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing() || isDestroyed(activity)) {
            return;
        }
        Dialog dialog = DIALOGS.get(activity);
        // An entry whose dialog is no longer showing is replaced by a fresh dialog rather than
        // shown again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = createDialog(activity);
        DIALOGS.put(activity, dialog);
        dialog.show();
    }

    /**
     * Takes the activity's dialog down; does nothing if none is shown.
     */
    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed before dismissing, so the dismiss listener then finds no entry of its own to
        // clear.
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window is already gone with its activity.
        }
    }

    private static Dialog createDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(activity);
        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        root.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the spinner visible over the activity.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Modal: a touch outside does not close it; the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            // Identity check, so that a dialog dismissed after show has stored a newer one does
            // not remove that newer entry.
            if (DIALOGS.get(activity) == dialog) {
                DIALOGS.remove(activity);
            }
        });
        return dialog;
    }

    private static boolean isDestroyed(Activity activity) {
        // isDestroyed exists only from API 17; on older versions only isFinishing guards show.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed();
    }
}
