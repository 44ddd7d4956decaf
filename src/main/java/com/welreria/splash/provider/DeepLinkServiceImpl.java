package com.welreria.splash.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.DeepLinkService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Opens app links: "path" names the page, "params" (a JSON object) gives its extras. A link given
 * on a cold start is kept until the main tabs show.
 */
@Route(path = "/RSplashService/deepLinkService")
public class DeepLinkServiceImpl implements DeepLinkService {

    private Map<String, String> pending;

    @Override
    public void init(Context context) {
    }

    @Override
    public Map<String, String> getDeeplinkInfo() {
        return pending;
    }

    @Override
    public String getDeepLinkParam(String data, Map<String, String> map) {
        return map == null ? null : map.get(data);
    }

    @Override
    public void linkNextEvent(Map<String, String> params) {
        pending = params;
    }

    @Override
    public void navigationPage(Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(params.get(DeepLinkExtras.PATH_KEY))) {
            return;
        }
        RouterManager.getInstance().navigation(params.get(DeepLinkExtras.PATH_KEY), getBundle(params.get(DeepLinkExtras.PARAMS_KEY)));
    }

    @Override
    public void navigationPage() {
        Map<String, String> link = pending;
        pending = null;
        navigationPage(link);
    }

    @Override
    public void destroy() {
        pending = null;
    }

    /**
     * The link's params as extras: each member of the JSON object as a string.
     */
    @Override
    public Bundle getBundle(String dataStr) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(dataStr)) {
            return bundle;
        }
        try {
            JSONObject json = new JSONObject(dataStr);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
