/*
 * ARouter provider through which callers subscribe to image configuration delivered as a Map,
 * alongside string key constants.
 */
package com.rm.lib.res.brand.all;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

import pnf.this_.object.does.not.Exist;

public interface ImageConfigService extends IProvider {

    interface ImageConfigCallback {
        void onReceiveImageConfig(Map<String, Object> config);
    }

    /**
     * The default only calls Exist.started() and never invokes the callback, so configs arrive
     * only from an override.
     */
    default void subscribeImageConfig(ImageConfigCallback callback) {
        Exist.started();
    }

    String URL_PATH = "url_path";
    String KEY_NAME = "key_name";
    String SIZE_SIGN = "sizesign";
    String WIDTH_PERCENT = "width-percent";
    String QUALITY = "quality";
}
