package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface ShareService extends IProvider {

    /**
     * @param title           小程序标题
     * @param content         小程序内容
     * @param imageUrl        小程序图片地址
     * @param url             小程序跳转路径，参数需要 encode
     * @param defaultEndPoint 默认域名 当 url 打不开时替代域名
     * @param miniId          0:正式版, 1:迭代版，2:体验版
     */
    void shareToWeChatMP(Context context, String title, String content,
                         String imageUrl, String url, String defaultEndPoint, int miniId);

    /**
     * @param params 分享小程序参数
     */
    void shareToWeChatMP(Context context, Map<String, String> params);

    /**
     * @return 返回路由
     */
    String getWeChatMPPath(String path, Map<String, String> extMap);

    /**
     * 因为有些内容需要变更，所以暴露一个数据约束类
     */
    public interface WeChatMiniParamParams {

        /**
         * Keys mirror the arguments of the long shareToWeChatMP overload. Map values are strings,
         * so miniId travels as text, e.g. "0" for the release version.
         */
        String MP_TITLE = "mpTitle";

        String MP_CONTENT = "mpContent";

        String MP_IMAGE_URL = "mpImageUrl";

        String MP_URL = "mpUrl";

        String MP_DEFAULT_URL = "mpDefaultUrl";

        String MP_MINI_PROGRAM_TYPE = "miniprogramType";
    }

    /**
     * 平台分享小程序
     */
    String MP_MINI_PROGRAM_PATH = "/pages/pageTransition/pageTransition";

}
