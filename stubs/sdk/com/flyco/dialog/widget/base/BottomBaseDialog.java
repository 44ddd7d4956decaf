/*
 * Small stand-in for the FlycoDialog library (com.flyco.dialog), which is not served here. Only
 * the members the app calls, written from its callers: a dialog pinned to the bottom of the
 * screen at full width. onCreateView gives the content once; setUiBeforShow runs on every show,
 * before the optional enter animation plays.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends Dialog {

    protected Context mContext;
    private BaseAnimatorSet showAnim;
    private View contentView;

    public BottomBaseDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before any content is added (subclasses may touch the decor in onCreateView).
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** The dialog's content; called once, when the dialog is first shown. */
    public abstract View onCreateView();

    /** Binds the content; called each time the dialog is shown. */
    public abstract void setUiBeforShow();

    /** The animation played on the content when the dialog is shown. */
    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet animation) {
        showAnim = animation;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = onCreateView();
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        if (showAnim != null) {
            showAnim.playOn(contentView);
        }
    }
}
