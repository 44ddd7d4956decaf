/*
 * Represents one share target bound to an engine; several models can share one engine, as
 * SDKManager.register shows for each platform.
 */
package com.rm.lib.share.imodel.sdk.model;

import android.content.Context;

import com.rm.lib.share.iengine.engine.IShareSDKEngine;
import com.rm.lib.share.imodel.sdk.body.IShareBody;

/**
 * 操作模型：分享方法持有
 */
public interface ISharerModel<Engine extends IShareSDKEngine> {

    // =================================== 组合类型 ==============================================
    String MODEL_WECHAT = "MODEL_WECHAT";
    /**
     * These names act as keys: SDKManager caches each model under its getName(), and getSharers
     * looks models up by these strings.
     */
    String MODEL_WECHAT_MOMENT = "MODEL_WECHAT_MOMENT";
    String MODEL_QQ = "MODEL_QQ";
    String MODEL_QZONE = "MODEL_QZONE";
    String MODEL_WEIBO = "MODEL_WEIBO";
    String MODEL_SMS = "MODEL_SMS";
    String MODEL_EMAIL = "MODEL_EMAIL";
    String MODEL_CLIP = "MODEL_CLIP";
    String MODEL_WECHAT_MP = "MODEL_WECHAT_MP";

    String getName();

    Engine getEngine();

    void doShare(Context context, IShareBody body);

    void callShare(Context context, IShareBody body);
}
