/*
 * Supplies the common HTTP headers for an OkHttp client. These are the channel read at
 * construction, device identifiers, the MAC address, the app version and fixed client and platform
 * values, plus a per-call token, user id, brand code and timestamp. getHeaders builds that map
 * from the stored channel and its arguments. Request interception and body reading are carried out
 * by x.l, which receives this instance as an argument.
 */
package com.rm.module.initialize.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dingxiang.android.cht.DXChannelReader;
import com.rm.kit.identifier.IdentifierHelper;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.security.inner.enhance.x;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.F27dc19de;

public final class GlobalRequestInterceptor implements Interceptor {
    // 加固运行时使用的编码字符串表
    private static final String ENCODED_STRINGS = "~MQ==~UE9TVA==~VVNFUl9JRA==~YnJhbmRDb2Rl~ZGlkIG5vdCB3b3Jr~Zm9ybQ==~anNvbg==~dGltZXN0YW1w~dG9rZW4=~";

    /**
     * Read once from the context in the constructor. getHeaders replaces an empty value with "R"
     * and stores it, so later calls reuse that default.
     */
    private String channel;

    private SharePreferenceHelper sharePreferenceHelper;

    public GlobalRequestInterceptor(Context context, SharePreferenceHelper sharePreferenceHelper) {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        channel = DXChannelReader.getChannel(context);
        this.sharePreferenceHelper = sharePreferenceHelper;
    }

    private Map<String, String> getHeaders(String token, String brandCode, String userId, String timestamp) {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(channel)) {
            channel = "R";
        }
        Map<String, String> headers = new HashMap<>();
        //渠道号
        headers.put("channelID", channel);
        // Uuid and DeviceID both receive the same device id from IdentifierHelper.
        headers.put(HttpHeaderConstant.HEADER_KEY_UUID, IdentifierHelper.getInstance().getDeviceId());
        // 客户端id
        headers.put(HttpHeaderConstant.HEADER_KEY_CLIENT_ID, HttpHeaderConstant.HeaderDefaultValue.HEADER_CLIENT_ID);

        // 版本号，传整型
        headers.put(HttpHeaderConstant.HEADER_KEY_VERSION_CODE, AppUtils.getAppVersionCode() + "");

        //Mac 地址
        headers.put(HttpHeaderConstant.HEADER_KEY_MAC, getMacAddress());

        // 设备id
        headers.put(HttpHeaderConstant.HEADER_KEY_DEVICE_ID, IdentifierHelper.getInstance().getDeviceId());

        // 机型设备名称
        headers.put(HttpHeaderConstant.HEADER_KEY_MODEL, HttpHeaderConstant.HeaderDefaultValue.HEADER_MODEL);

        // 登录成功以后带上token
        if (!TextUtils.isEmpty(token)) {
            headers.put(HttpHeaderConstant.HEADER_KEY_TOKEN, token);
        }
        // 用户id
        if (!TextUtils.isEmpty(userId)) {
            headers.put(HttpHeaderConstant.HEADER_KEY_USERID, userId);
        }

        // brandCode and timestamp are put unconditionally, so a null argument becomes a null map
        // value.
        headers.put(HttpHeaderConstant.HEADER_KEY_BRAND_CODE, brandCode);

        headers.put(HttpHeaderConstant.HEADER_KEY_TIMESTAMP, timestamp);
        headers.put(HttpHeaderConstant.HEADER_OS, "android");
        headers.put(HttpHeaderConstant.HEADER_SAIC_ID, "100340");
        // 设备系统版本
        headers.put(HttpHeaderConstant.HEADER_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        return headers;
    }

    /**
     * 获取本机的mac地址
     *
     * @return mac地址
     */
    public static String getMacAddress() {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Any exception from DeviceUtils is printed and turned into an empty string, so the MAC
        // header always gets a non-null value from here.
        try {
            return DeviceUtils.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 方法体由加固运行时执行
    private String bodyToString(final RequestBody request) {
        return (String) x.l(50331655, this, request);
    }

    // 方法体由加固运行时执行
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The result is whatever x.l returns for this interceptor and chain, cast to Response. The
        // declared IOException can propagate to OkHttp.
        return (Response) x.l(50331656, this, chain);
    }
}
