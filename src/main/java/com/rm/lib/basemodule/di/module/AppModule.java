/*
 * Dagger module of app-wide singletons: a preference helper, an OkHttp client built with it, a
 * Retrofit on that client, and a DataManager joining Retrofit and the preferences. Dagger builds
 * them in that dependency order and, through @Singleton, gives each dependent the same instance
 * within one component.
 */
package com.rm.lib.basemodule.di.module;

import android.app.Application;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.rm.lib.res.r.BaseUrlConfig;
import com.rm.module.initialize.net.GlobalRequestInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide bindings: the backend client (OkHttp with the common-header interceptor, Retrofit with
 * Gson and RxJava 2) and the user's saved data, behind one DataManager.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    SharePreferenceHelper provideSharePreferenceHelper() {
        return new SharePreferenceHelper(application);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(SharePreferenceHelper sharePreferenceHelper) {
        // Connect and read each time out after 15 seconds; the interceptor, given the application
        // and the preferences, sees every request made through this client.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(application, sharePreferenceHelper))
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BaseUrlConfig.getRFriendBaseHost() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    DataManager provideDataManager(Retrofit retrofit, SharePreferenceHelper sharePreferenceHelper) {
        return new DataManager(retrofit, sharePreferenceHelper);
    }
}
