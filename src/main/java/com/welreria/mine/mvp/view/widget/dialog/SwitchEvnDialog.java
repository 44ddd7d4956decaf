/*
 * Shows the server host the app currently uses and passes the two button taps to an optional
 * listener. The host is read once in the constructor, so a host change is not shown until a new
 * dialog is built. Neither handler calls dismiss itself and both leave closing to AlertDialog.
 * With no listener set, a tap has no effect beyond that.
 */
package com.welreria.mine.mvp.view.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.rm.lib.res.r.BaseUrlConfig;

/**
 * The environment switch: shows the server the app talks to, and passes cancel and confirm to
 * the listener.
 */
public class SwitchEvnDialog extends AlertDialog {

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public SwitchEvnDialog(Context context) {
        super(context);
        setTitle("切换环境");
        // The message is taken when the dialog is built and is not refreshed later.
        setMessage(BaseUrlConfig.getRFriendBaseHost());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            if (onClickListener != null) {
                onClickListener.onCancelClick();
            }
        });
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onClickListener != null) {
                onClickListener.onConfirmClick();
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
