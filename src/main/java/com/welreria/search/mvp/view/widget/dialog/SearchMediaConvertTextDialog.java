/*
 * A dialog with a voice-to-text title and one closing button. Each setData call replaces the shown
 * text.
 */
package com.welreria.search.mvp.view.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Shows a voice note as text.
 */
public class SearchMediaConvertTextDialog extends AlertDialog {

    public SearchMediaConvertTextDialog(Context context) {
        super(context);
        setTitle("语音转文字");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }

    public void setData(String text) {
        setMessage(text);
    }
}
