/*
 * Sends a picture or a link to WeChat through the engine's IWXAPI. The scene fixed at construction
 * picks the target: a chat for this class, and Moments for WechatMomentShareModel through the
 * protected constructor.
 */
package com.rm.lib.share.wechatmodel;

import android.content.Context;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.wechatengine.engine.WechatEngine;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a link, or a picture alone, to a WeChat chat.
 */
public class WechatShareModel extends BaseShareModel<WechatEngine> {

    private final int scene;

    public WechatShareModel(WechatEngine engine) {
        this("MODEL_WECHAT", engine, SendMessageToWX.Req.WXSceneSession);
    }

    protected WechatShareModel(String name, WechatEngine engine, int scene) {
        super(name, engine);
        this.scene = scene;
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        WXMediaMessage message;
        // An identity comparison with the enum constant, so only the TYPE_IMAGE object itself
        // picks a picture; a string with the same name leads to the link branch.
        if (body.getParam("WECHAT_SHARE_TYPE") == IShareBody.WechatShareType.TYPE_IMAGE) {
            // A picture share sends the raw image bytes and no thumbnail, while title and
            // description are still set below.
            message = new WXMediaMessage(new WXImageObject((byte[]) body.getParam("WECHAT_IMAGE_DATA_KEY")));
        } else {
            message = new WXMediaMessage(new WXWebpageObject((String) body.getParam("WECHAT_URL_KEY")));
            message.thumbData = (byte[]) body.getParam("WECHAT_THUMB_DATA_KEY");
        }
        message.title = (String) body.getParam("WECHAT_TITLE_KEY");
        message.description = (String) body.getParam("WECHAT_DESCRIPTION_KEY");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Model name followed by the millisecond clock, so a chat share and a Moments share also
        // differ by prefix.
        req.transaction = getName() + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        report(body, getEngine().getCore().sendReq(req));
    }
}
