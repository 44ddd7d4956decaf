/*
 * ARouter provider for deep links. Implementers supply link info and navigation, while three
 * defaults give pass-through results. getBundle returns a new empty Bundle, and the two string
 * defaults return their argument unchanged, so a null input yields null.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

import pnf.this_.object.does.not.Exist;

/**
 * remix-deepLink模块必须实现的接口
 */
public interface DeepLinkService extends IProvider {

    Map<String, String> getDeeplinkInfo();

    String getDeepLinkParam(String data, Map<String, String> map);

    void linkNextEvent(Map<String, String> params);

    void navigationPage(Map<String, String> params);

    void navigationPage();

    void destroy();

    default Bundle getBundle(String dataStr) {
        Exist.started();
        // A fresh Bundle is returned on each call, and dataStr is not parsed.
        return new Bundle();
    }

    default String getPlatformShareUrl(String shareUrl) {
        Exist.started();
        return shareUrl;
    }

    /**
     * Returns data exactly as given; for example, "a/b?x=1" comes back unchanged.
     */
    default String getDeepLinkParamOnlyPath(String data) {
        Exist.started();
        return data;
    }

    interface DeepLinkExtras{
        String PATH_KEY = "path";
        String PARAMS_KEY = "params";
    }
}
