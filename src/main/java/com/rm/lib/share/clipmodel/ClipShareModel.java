/*
 * Share model that puts the body's CLIP_TEXT_KEY value on the system clipboard as plain text
 * labelled "url", then tells the body's listener the outcome.
 */
package com.rm.lib.share.clipmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.systemengine.engine.SystemEngine;

/**
 * Copies the link to the clipboard.
 */
public class ClipShareModel extends BaseShareModel<SystemEngine> {

    public ClipShareModel(SystemEngine engine) {
        super("MODEL_CLIP", engine);
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the share is reported failed instead of throwing.
        if (clipboard == null) {
            report(body, false);
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("url", (String) body.getParam("CLIP_TEXT_KEY")));
        report(body, true);
    }
}
