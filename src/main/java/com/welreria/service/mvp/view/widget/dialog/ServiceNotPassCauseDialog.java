/*
 * A bottom sheet listing two causes. Tapping either one closes the sheet and hands the tapped
 * view's text to a listener of type ServiceSubmitMaterialStatusDialog.DialogItemOnClick.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.welreria.customerService.R;

/**
 * The causes a file may fail for; the one tapped goes to the listener by its text.
 */
public class ServiceNotPassCauseDialog extends BottomBaseDialog<ServiceNotPassCauseDialog> {

    /**
     * May stay null, and a tap then only closes the sheet.
     */
    private ServiceSubmitMaterialStatusDialog.DialogItemOnClick dialogItemOnClick;

    public ServiceNotPassCauseDialog(Context context) {
        super(context);
    }

    public void setDialogItemOnClick(ServiceSubmitMaterialStatusDialog.DialogItemOnClick dialogItemOnClick) {
        this.dialogItemOnClick = dialogItemOnClick;
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.service_dialog_not_pass_cause, null);
    }

    @Override
    public void setUiBeforShow() {
        findViewById(R.id.tv_cause_unclear).setOnClickListener(this::onCause);
        findViewById(R.id.tv_cause_mismatch).setOnClickListener(this::onCause);
    }

    private void onCause(View view) {
        dismiss();
        if (dialogItemOnClick != null) {
            // The cause is sent as the label shown on screen, so the listener receives text, not a
            // view id.
            dialogItemOnClick.onItemClick(((TextView) view).getText().toString());
        }
    }
}
