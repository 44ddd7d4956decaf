/*
 * Opens the social city screen for a city code and name; the default does nothing, so
 * implementations must override it.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;

/**
 * 社交模块service
 */
public interface RWSocialService extends IProvider {

    /**
     * 开启社交城市Activity
     */
    default void startCityActivity(Context context,String cityCode, String cityName) {
        Exist.started();
    }
}
