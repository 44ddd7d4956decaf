package com.rm.lib.share.momentmodel;

import com.rm.lib.share.wechatengine.engine.WechatEngine;
import com.rm.lib.share.wechatmodel.WechatShareModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Shares a link, or a picture alone, to WeChat Moments.
 */
public class WechatMomentShareModel extends WechatShareModel {

    public WechatMomentShareModel(WechatEngine engine) {
        super("MODEL_WECHAT_MOMENT", engine, SendMessageToWX.Req.WXSceneTimeline);
    }
}
