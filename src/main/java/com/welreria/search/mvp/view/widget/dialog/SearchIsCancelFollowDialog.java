/*
 * The constructor builds a two-button dialog. Cancel only closes it. Confirm closes it and then
 * calls whichever listener kind was set; the two setters clear each other, so at most one listener
 * is held.
 */
package com.welreria.search.mvp.view.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Asks before a customer is unfollowed. Confirming closes the dialog and tells the listener set
 * last: either with nothing, or with the confirm button and the question.
 */
public class SearchIsCancelFollowDialog extends AlertDialog {

    private static final String QUESTION = "确定不再关注该客户吗？";

    private CancelFollowClick click;
    private CancelFollowViewClick viewClick;

    public interface CancelFollowClick {
        void onCancelFollowClick();
    }

    public interface CancelFollowViewClick {
        void onCancelFollowClick(View view, String content);
    }

    public SearchIsCancelFollowDialog(Context context) {
        super(context);
        setMessage(QUESTION);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> onConfirm());
    }

    private void onConfirm() {
        // The dialog is already closed when the listener runs. With no listener set, confirm only
        // closes it.
        dismiss();
        if (click != null) {
            click.onCancelFollowClick();
        } else if (viewClick != null) {
            viewClick.onCancelFollowClick(getButton(BUTTON_POSITIVE), QUESTION);
        }
    }

    /**
     * Setting this kind clears the view kind, so the last setter called wins.
     */
    public void setCancelFollowClick(CancelFollowClick click) {
        this.click = click;
        viewClick = null;
    }

    public void setCancelFollowClick(CancelFollowViewClick click) {
        viewClick = click;
        this.click = null;
    }
}
