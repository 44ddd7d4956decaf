/*
 * Bottom sheet dialog with two buttons: tapping save calls the listener set through
 * setClicklistener, while cancel, or save with no listener set, closes the dialog.
 */
package com.rm.kit.lib_carchat_media.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rm.kit.lib_carchat_media.R;

/**
 * The sheet a long press on a picture opens: 保存图片 or 取消.
 */
public class SaveImageDialog extends Dialog implements View.OnClickListener {

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
    }

    public SaveImageDialog(Context context) {
        super(context);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_carchat_media_dialog_save_image);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show, and bottom gravity
            // with full width and wrapped height makes the dialog sit along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_save_image).setOnClickListener(this);
        findViewById(R.id.tv_save_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Save does not close the dialog itself, so the listener must call dismiss when it is
        // done.
        if (v.getId() == R.id.tv_save_image && clickListenerInterface != null) {
            clickListenerInterface.doConfirm();
        } else {
            dismiss();
        }
    }
}
