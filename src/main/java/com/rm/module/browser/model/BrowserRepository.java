package com.rm.module.browser.model;

import com.blankj.utilcode.util.Utils;
import com.rm.lib.basemodule.base.IBaseApplication;
import com.rm.module.browser.api.Api;
import com.rm.module.browser.data.bo.BaseBrowserResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The browser module's backend calls, answered on the main thread.
 */
public class BrowserRepository {

    private final Api api;

    public BrowserRepository() {
        api = ((IBaseApplication) Utils.getApp()).getAppComponent().getDataManager().getService(Api.class);
    }

    /**
     * The user's id as the backend encrypts it for web pages.
     */
    public Observable<BaseBrowserResponse<String>> getUserId(String token, String userId) {
        return api.getUserId(token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
