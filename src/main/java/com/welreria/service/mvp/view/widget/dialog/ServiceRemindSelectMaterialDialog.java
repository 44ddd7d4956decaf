/*
 * A dialog on the shared remind layout with two buttons. The cancel slot is shown and relabelled
 * as exit; it closes the dialog and then calls the listener. The confirm slot, labelled go select,
 * only closes the dialog, so the user stays where they are.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welreria.customerService.R;

/**
 * Leaving materials that did not pass with none marked: go and mark them, or leave anyway (the
 * listener).
 */
public class ServiceRemindSelectMaterialDialog extends Dialog {

    /**
     * Optional; when it is null, exit only closes the dialog.
     */
    private DialogItemOnClick dialogItemOnClick;

    public ServiceRemindSelectMaterialDialog(Activity activity) {
        super(activity);
        // Requested before onCreate sets the content, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setDialogItemOnClick(DialogItemOnClick dialogItemOnClick) {
        this.dialogItemOnClick = dialogItemOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dialog_remind);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.service_str_remind_select_material);
        TextView exit = findViewById(R.id.tv_cancel);
        // The shared layout's cancel button is made visible explicitly, since this dialog offers
        // two choices.
        exit.setVisibility(View.VISIBLE);
        exit.setText(R.string.service_str_exit);
        exit.setOnClickListener(v -> {
            // The dialog is dismissed first and the listener notified after, so the listener acts
            // with the dialog already closed.
            dismiss();
            if (dialogItemOnClick != null) {
                dialogItemOnClick.onItemClick();
            }
        });
        TextView select = findViewById(R.id.tv_confirm);
        select.setText(R.string.service_str_go_select);
        select.setOnClickListener(v -> dismiss());
    }

    /**
     * Leave anyway.
     */
    public interface DialogItemOnClick {
        void onItemClick();
    }
}
