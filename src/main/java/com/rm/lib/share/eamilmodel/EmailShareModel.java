/*
 * Share model that opens a mail composer addressed to the body's EMAIL_KEY, filling subject and
 * text from the body, through a chooser titled from the body.
 */
package com.rm.lib.share.eamilmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rm.lib.share.iengine.utils.SystemUtils;
import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.systemengine.engine.SystemEngine;

/**
 * Writes an email to the address with the title and text, in a mail app the user picks.
 */
public class EmailShareModel extends BaseShareModel<SystemEngine> {

    public EmailShareModel(SystemEngine engine) {
        super("MODEL_EMAIL", engine);
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + body.getParam("EMAIL_KEY")));
        // If no app handles the mailto intent, the share fails before any activity starts.
        if (!SystemUtils.isIntentAvailable(context, intent)) {
            report(body, false);
            return;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, (String) body.getParam("EMAIL_TITLE_KEY"));
        intent.putExtra(Intent.EXTRA_TEXT, (String) body.getParam("EMAIL_TEXT_KEY"));
        Intent chooser = Intent.createChooser(intent, (String) body.getParam("EMAIL_CHOICE_CLIENT_TITLE_KEY"));
        // NEW_TASK lets the chooser start even when the context is not an activity.
        context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Success means the chooser opened, not that mail was sent.
        report(body, true);
    }
}
