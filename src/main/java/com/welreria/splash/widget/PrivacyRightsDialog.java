/*
 * A dialog showing the user agreement and privacy policy links plus a button that accepts them. It
 * only forwards taps to a callback the owner sets. The two links each pass their URL and a
 * localized title to openWebView, and the button calls nextClick.
 */
package com.welreria.splash.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.welreria.splash.R;
import com.welreria.splash.constant.SplashUrlConstants;

/**
 * The privacy notice shown before first use: the user agreement and privacy policy links, and the
 * button that accepts them.
 */
public class PrivacyRightsDialog extends Dialog {

    private OnPrivacyDialogClickCallback callback;

    public PrivacyRightsDialog(Context context) {
        super(context);
        // With setCancelable(false), neither the back key nor an outside touch dismisses it, so
        // closing it is left to the callback's owner.
        setCancelable(false);
    }

    /**
     * The callback can be set before or after show(). Each click handler reads the field at tap
     * time, and while it is null a tap does nothing.
     */
    public void setOnClickListener(OnPrivacyDialogClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog_privacy_rights);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
            if (callback != null) {
                callback.openWebView(SplashUrlConstants.HTTP_PROTOCOL_USER, getContext().getString(R.string.splash_user_agreement));
            }
        });
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            if (callback != null) {
                callback.openWebView(SplashUrlConstants.HTTP_PROTOCOL_POLICY, getContext().getString(R.string.splash_privacy_policy));
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            if (callback != null) {
                callback.nextClick();
            }
        });
    }

    public interface OnPrivacyDialogClickCallback {

        void uploadClick(boolean isUpload);

        void nextClick();

        void learnMoreClick();

        void openWebView(String url, String title);
    }
}
