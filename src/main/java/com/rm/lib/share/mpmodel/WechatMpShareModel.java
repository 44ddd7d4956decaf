/*
 * Builds a WeChat mini-program message from the body's parameters and sends it to a chat through
 * the engine's IWXAPI, passing sendReq's result to report. The engine's getCore returns null until
 * its init has succeeded, so the engine must be initialised before a share.
 */
package com.rm.lib.share.mpmodel;

import android.content.Context;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.wechatengine.engine.WechatEngine;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * Shares a page of the app's mini program to a WeChat chat.
 */
public class WechatMpShareModel extends BaseShareModel<WechatEngine> {

    public WechatMpShareModel(WechatEngine engine) {
        super("MODEL_WECHAT_MP", engine);
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = (String) body.getParam("WECHAT_URL_KEY");
        Object type = body.getParam("WECHAT_MINI_PROGRAM_TYPE");
        // A missing or non-Integer type falls back to 0 instead of failing the cast or the
        // unboxing.
        miniProgram.miniprogramType = type instanceof Integer ? (Integer) type : 0;
        miniProgram.userName = (String) body.getParam("WECHAT_MINI_USER_NAME");
        miniProgram.path = (String) body.getParam("WECHAT_MINI_PAHT");

        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = (String) body.getParam("WECHAT_TITLE_KEY");
        message.description = (String) body.getParam("WECHAT_DESCRIPTION_KEY");
        message.thumbData = (byte[]) body.getParam("WECHAT_THUMB_DATA_KEY");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Model name followed by the millisecond clock, which keeps successive requests apart.
        req.transaction = getName() + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // report gets sendReq's boolean, which tells whether the request went to WeChat, not
        // whether the user finished the share.
        report(body, getEngine().getCore().sendReq(req));
    }
}
