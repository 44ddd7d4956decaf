/*
 * A plain dialog on the shared remind layout, with a fixed message and one confirm button that
 * closes it.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.welreria.customerService.R;

/**
 * Tells a user whose role may not change an order's vehicle configuration whom to ask.
 */
public class ServiceRemindConfigureDialog extends Dialog {

    public ServiceRemindConfigureDialog(Activity activity) {
        super(activity);
        // Done in the constructor because a window feature has to be requested before content is
        // set, which happens in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dialog_remind);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.service_str_remind_configure);
        TextView confirm = findViewById(R.id.tv_confirm);
        // The shared layout's confirm button takes this dialog's label and only dismisses.
        confirm.setText(R.string.service_str_known);
        confirm.setOnClickListener(v -> dismiss());
    }
}
