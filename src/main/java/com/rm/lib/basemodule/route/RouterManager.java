package com.rm.lib.basemodule.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's one door to ARouter: services by type or path, fragments by path, and page navigation.
 * A Bundle given with a navigation reaches the started page as its extras.
 */
public final class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the provider registered for the type, or null when none is
     */
    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public Object getService(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    /**
     * @return what is registered at the path, or defaultValue when nothing is
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(String path, T defaultValue) {
        Object found = getService(path);
        return found != null ? (T) found : defaultValue;
    }

    public Fragment getFragment(String path) {
        return (Fragment) getService(path);
    }

    public void navigation(String path) {
        navigation(path, null, null);
    }

    public void navigation(String path, Bundle bundle) {
        navigation(path, bundle, null);
    }

    public void navigation(String path, Bundle bundle, NavigationCallback callback) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (bundle != null) {
            postcard.with(bundle);
        }
        postcard.navigation(null, callback);
    }
}
