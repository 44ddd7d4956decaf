/*
 * ARouter provider for splash ads and activity info. The request methods take a date string, and
 * loadSplashAdInfoAndShow reports through an AdViewListener.
 */
package com.rm.lib.res.r.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.res.r.interfaces.AdViewListener;

import pnf.this_.object.does.not.Exist;

public interface AdService extends IProvider {

    void requestSplashAdInfo(String dateStr);

    void loadSplashAdInfoAndShow(Activity activity, AdViewListener adViewListener);

    void requestActivityInfo(String dateStr);

    void loadLocalActivityInfo();

    void closeAdInfoView();

    /**
     * The default only calls Exist.started(), so implementations need no override of their own.
     */
    default void release(){
        Exist.started();
    }

}
