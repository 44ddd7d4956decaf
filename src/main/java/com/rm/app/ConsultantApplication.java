/*
 * Builds the application's start-up by handing itself to InitProvider, which works with the
 * @ModuleInit methods below. Those methods set up the utility library, routing, the Dagger
 * AppComponent, the IM client, push handling and the device id. getAppComponent exposes the
 * component that the "appComponent" init builds.
 */
package com.rm.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.rm.kit.identifier.IdentifierHelper;
import com.rm.lib.basemodule.base.IBaseApplication;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.rm.lib.basemodule.di.component.DaggerAppComponent;
import com.rm.lib.basemodule.di.module.AppModule;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.init.InitPolicy;
import com.rm.lib.init.InitProvider;
import com.rm.lib.init.ModuleInit;
import com.rm.lib.res.r.BaseUrlConfig;
import com.rm.lib.res.r.provider.PushService;

/**
 * The app: its start-up work runs as @ModuleInit methods through com.rm.lib.init.
 */
public class ConsultantApplication extends Application implements IBaseApplication {

    /**
     * Stays null until the "appComponent" init has run, so getAppComponent returns null before
     * that.
     */
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        new InitProvider().init(this);
    }

    @ModuleInit(moduleName = "utils")
    void initUtils() {
        Utils.init(this);
    }

    @ModuleInit(moduleName = "router")
    void initRouter() {
        ARouter.init(this);
    }

    @ModuleInit(moduleName = "appComponent")
    void initAppComponent() {
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    @ModuleInit(moduleName = "im")
    void initIm() {
        EMOptions options = new EMOptions();
        // The REST host is set on the options before they are passed to init.
        options.setRestServer(BaseUrlConfig.getRFriendBaseHost());
        EMClient.getInstance().init(this, options);
    }

    /**
     * Named to sort after "router": the main-thread inits run in module name order.
     */
    @ModuleInit(moduleName = "sdk.push")
    void initPush() {
        PushService pushService = RouterManager.getInstance().getService(PushService.class);
        // No push service may be routed. In that case push setup is skipped instead of failing.
        if (pushService != null) {
            pushService.initPushEvent();
        }
    }

    /**
     * The policy runs this on a looper thread, so the preferences read or write behind the device
     * id happens there.
     */
    @ModuleInit(moduleName = "identifier", initPolicy = InitPolicy.ON_LOOPER_THREAD)
    void initIdentifier() {
        // The result is discarded; the call only creates or loads the cached id early.
        IdentifierHelper.getInstance().getDeviceId();
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
