/*
 * Holds the Retrofit instance and preference helper passed in, giving out typed service proxies
 * built by Retrofit and the helper itself.
 */
package com.rm.lib.basemodule.model;

import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;

import retrofit2.Retrofit;

/**
 * The app-wide data sources: the backend's Retrofit services and the user's saved data.
 */
public class DataManager {

    private final Retrofit retrofit;
    private final SharePreferenceHelper sharePreferenceHelper;

    public DataManager(Retrofit retrofit, SharePreferenceHelper sharePreferenceHelper) {
        this.retrofit = retrofit;
        this.sharePreferenceHelper = sharePreferenceHelper;
    }

    public <T> T getService(Class<T> service) {
        // Retrofit accepts only an interface here and throws for any other class.
        return retrofit.create(service);
    }

    public SharePreferenceHelper getSharePreferenceHelper() {
        return sharePreferenceHelper;
    }
}
