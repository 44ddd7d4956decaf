package com.rm.lib.share.imodel.sdk.body;

import com.rm.lib.share.imodel.sdk.interfaces.IShareListener;

/**
 * What a model shares: the fields by key, and who hears the outcome.
 */
public interface IShareBody {

    /**
     * The kind of a WeChat share, under the key "WECHAT_SHARE_TYPE"; a share without it is a link.
     * QQ and QZone get its name as a String under "SHARE_CONTENT_TYPE".
     */
    enum WechatShareType {
        TYPE_IMAGE
    }

    /**
     * @return the field, or null when it is not set
     */
    Object getParam(String key);

    IShareListener getListener();
}
