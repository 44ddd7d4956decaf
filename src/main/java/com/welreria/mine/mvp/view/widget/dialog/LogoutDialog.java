/*
 * Asks the user to confirm logging out. The cancel button only closes the dialog. The confirm
 * button closes it first and then calls the listener, so confirming with no listener set just
 * closes the dialog.
 */
package com.welreria.mine.mvp.view.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Asks before the consultant logs out. Confirming closes the dialog and tells the listener.
 */
public class LogoutDialog extends AlertDialog {

    private OnLogoutClick logoutClick;

    public interface OnLogoutClick {
        void onLogoutClick();
    }

    public LogoutDialog(Context context) {
        super(context);
        setMessage("确定退出登录吗？");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "退出登录", (dialog, which) -> {
            dismiss();
            // The listener is optional, so this check keeps a confirm before setLogoutClick from
            // throwing.
            if (logoutClick != null) {
                logoutClick.onLogoutClick();
            }
        });
    }

    public void setLogoutClick(OnLogoutClick logoutClick) {
        this.logoutClick = logoutClick;
    }
}
