/*
 * Small stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here, nor
 * the WeChat app. Only the members the app calls, written from its callers.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.rm.stub.share.PlatformApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, unlike the real SDK, which then checks the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    /**
     * Hands a message to the WeChat app by an ACTION_SEND intent to its package: the text is the
     * title, description and link; the other fields go as extras named after them.
     */
    private static final class StandInApi implements IWXAPI {

        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            // Any non-empty id succeeds without asking WeChat, unlike the real registerApp.
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Other request types give false, and no answer ever comes back to an event handler,
            // unlike the real SDK.
            if (!(req instanceof SendMessageToWX.Req) || ((SendMessageToWX.Req) req).message == null) {
                return false;
            }
            SendMessageToWX.Req send = (SendMessageToWX.Req) req;
            WXMediaMessage message = send.message;
            Bundle extras = new Bundle();
            extras.putString("appId", appId);
            extras.putString("transaction", send.transaction);
            extras.putInt("scene", send.scene);
            extras.putString("title", message.title);
            extras.putString("description", message.description);
            extras.putByteArray("thumbData", message.thumbData);
            String link = null;
            String type = "text/plain";
            if (message.mediaObject instanceof WXWebpageObject) {
                link = ((WXWebpageObject) message.mediaObject).webpageUrl;
            } else if (message.mediaObject instanceof WXMiniProgramObject) {
                WXMiniProgramObject mini = (WXMiniProgramObject) message.mediaObject;
                link = mini.webpageUrl;
                extras.putString("userName", mini.userName);
                extras.putString("path", mini.path);
                extras.putInt("miniprogramType", mini.miniprogramType);
            } else if (message.mediaObject instanceof WXImageObject) {
                type = "image/*";
                extras.putByteArray("imageData", ((WXImageObject) message.mediaObject).imageData);
            }
            extras.putString("webpageUrl", link);
            return PlatformApp.send(context, PlatformApp.WECHAT, type, PlatformApp.join(message.title, message.description, link), extras);
        }
    }
}
