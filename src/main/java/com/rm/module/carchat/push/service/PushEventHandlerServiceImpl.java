package com.rm.module.carchat.push.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.DeepLinkService;
import com.rm.lib.res.r.provider.PushBusinessHandlerService.RouterExtras;
import com.rm.lib.res.r.provider.PushEventHandlerService;
import com.rm.lib.res.r.provider.PushService;
import com.rm.module.carchat.push.bean.PushEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles push events: a push message names its page in "jumpPagePath" and the page's extras in
 * "jumpPageParam" (a JSON object); opening the push opens that page.
 */
@Route(path = "/RPush/pushEventHandlerService")
public class PushEventHandlerServiceImpl implements PushEventHandlerService {

    /** The one instance that receives the bus's push events. */
    private static PushEventHandlerServiceImpl registered;

    @Override
    public void init(Context context) {
        synchronized (PushEventHandlerServiceImpl.class) {
            if (registered != null) {
                EventBus.getDefault().unregister(registered);
            }
            registered = this;
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEvent event) {
        if (event.getType() == 3 || event.getType() == 4) {
            handleRwPushMessage(event.getExtraStr(), true);
        }
    }

    @Override
    public void handleRwPushMessage(String pushMessage, boolean isFromTaskbarPush) {
        JSONObject message = parse(pushMessage);
        String path = message.optString(RouterExtras.PUSH_KEY_JUMP_PAGE_PATH);
        if (!TextUtils.isEmpty(path)) {
            RouterManager.getInstance().navigation(path, getPushBundle(pushMessage, false));
        }
    }

    @Override
    public void handleRwPushMessageToMainDispatch(String pushMessage) {
        handleRwPushMessage(pushMessage, true);
    }

    /**
     * The device id the push service's registration gave, or null before it gave one.
     */
    @Override
    public String getDeviceId() {
        PushService pushService = RouterManager.getInstance().getService(PushService.class);
        return pushService instanceof PushServiceImpl ? ((PushServiceImpl) pushService).getDeviceId() : null;
    }

    /**
     * An opened notice's page is kept, as a cold start's link is, and opens once the main tabs show.
     */
    @Override
    public void postPushEvent(String eventGroup, String eventId, Map<String, String> events) {
        DeepLinkService deepLinkService = RouterManager.getInstance().getService(DeepLinkService.class);
        if (deepLinkService != null && events != null) {
            Map<String, String> link = new HashMap<>();
            link.put(DeepLinkService.DeepLinkExtras.PATH_KEY, events.get(RouterExtras.PUSH_KEY_JUMP_PAGE_PATH));
            link.put(DeepLinkService.DeepLinkExtras.PARAMS_KEY, events.get(RouterExtras.PUSH_KEY_JUMP_PAGE_PARAN));
            deepLinkService.linkNextEvent(link);
        }
    }

    /**
     * The extras of the page the push names, from its "jumpPageParam".
     */
    @Override
    public Bundle getPushBundle(String pushMessage, boolean isRUrl) {
        Bundle bundle = new Bundle();
        JSONObject params = parse(parse(pushMessage).optString(RouterExtras.PUSH_KEY_JUMP_PAGE_PARAN));
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, params.optString(key));
        }
        return bundle;
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
