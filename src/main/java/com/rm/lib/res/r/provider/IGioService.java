/*
 * ARouter provider for reporting user variables, named events and page views, all with raw Map
 * payloads. onPage is overloaded for an Activity and a support Fragment.
 */
package com.rm.lib.res.r.provider;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

import pnf.this_.object.does.not.Exist;

public interface IGioService extends IProvider {
    /**
     * The default ignores userId.
     */
    default void setUserProfile(String userId) {
        Exist.started();
    }

    void onUserVariables(Map variables);

    void onEvent(String eventName, Map variables);

    void onPage(Activity activity, Map variables);

    void onPage(Fragment fragment, Map variables);
}
