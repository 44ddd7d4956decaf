/*
 * Share model, registered as MODEL_SMS, that hands a share to the device's SMS app. callShare
 * builds a smsto: URI from the body's SMS_PHONE_KEY parameter and checks that some activity can
 * handle the ACTION_SENDTO intent. It then starts that activity with the SMS_CONTENT_KEY text as
 * sms_body. The body's listener, if set, hears success after the launch, or fail when no activity
 * can handle the intent.
 */
package com.rm.lib.share.smsmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rm.lib.share.iengine.utils.SystemUtils;
import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.systemengine.engine.SystemEngine;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class SmsShareModel extends BaseShareModel<SystemEngine> {
    public SmsShareModel(SystemEngine engine) {
        super("MODEL_SMS", engine);
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    @Override
    public void callShare(Context context, IShareBody iShareBody) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        //发短信的API
        Uri uri = Uri.parse("smsto:" + iShareBody.getParam("SMS_PHONE_KEY"));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        //判断是否有能响应该Intent的Activity
        if (SystemUtils.isIntentAvailable(context, intent)) {
            intent.putExtra("sms_body", (String) iShareBody.getParam("SMS_CONTENT_KEY"));
            //将Activity的任务栈转移到新的任务栈
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (iShareBody.getListener() != null) {
                // Success here means only that the SMS screen was opened, not that a message was
                // sent.
                iShareBody.getListener().success();
            }
        }else if (iShareBody.getListener() != null) {
            iShareBody.getListener().fail();
        }
    }
}
