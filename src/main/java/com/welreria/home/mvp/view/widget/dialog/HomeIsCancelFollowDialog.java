/*
 * An alert dialog that asks before unfollowing. Cancel only closes it; confirm closes it and then
 * runs the one action stored by either setter.
 */
package com.welreria.home.mvp.view.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Asks before a customer is unfollowed. Confirming closes the dialog and tells the listener.
 */
public class HomeIsCancelFollowDialog extends AlertDialog {

    /**
     * Holds the listener from the most recent call to either overload; a later call replaces an
     * earlier one.
     */
    private Runnable onConfirm;

    public interface CancelFollowClick {
        void isCancelFollow();
    }

    public interface ICancelFollowClick {
        void onCancelFollowClick();
    }

    public HomeIsCancelFollowDialog(Context context) {
        super(context);
        setMessage("确定不再关注该客户吗？");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            // Dismissed first, so the dialog is already closed when the action runs.
            dismiss();
            // Confirming with no listener set only closes the dialog.
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
    }

    public void setCancelFollowClick(CancelFollowClick click) {
        onConfirm = click::isCancelFollow;
    }

    public void setCancelFollowClick(ICancelFollowClick click) {
        onConfirm = click::onCancelFollowClick;
    }
}
