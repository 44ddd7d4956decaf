/*
 * Centred confirm dialog whose two buttons report to a listener set through setClicklistener; with
 * no listener set, either button only closes it.
 */
package com.rm.kit.lib_carchat_media.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rm.kit.lib_carchat_media.R;

/**
 * A confirm dialog: 提示, a question, 取消 and 确定.
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public TipDialog(Context context) {
        super(context);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_carchat_media_dialog_tip);
        Window window = getWindow();
        if (window != null) {
            // Only the background is changed, so the window keeps the dialog's default size and
            // position; the transparent background lets the layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.tv_tip_cancel).setOnClickListener(this);
        findViewById(R.id.tv_tip_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, neither button closes the dialog, so doConfirm and doCancel must
        // dismiss it if they want it gone.
        if (clickListenerInterface == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_tip_confirm) {
            clickListenerInterface.doConfirm();
        } else {
            clickListenerInterface.doCancel();
        }
    }
}
