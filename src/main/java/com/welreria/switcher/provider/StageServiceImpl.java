/*
 * A routed service that checks for a newer version without the main page's dialog.
 * startDownloadApk fetches the newest version through the business component's repository. When
 * the reply succeeds and names a newer version, it starts the download. Its subscriptions are held
 * in one CompositeDisposable that destory clears.
 */
package com.welreria.switcher.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.welreria.switcher.BusinessProvider;
import com.welreria.switcher.constant.SwitcherRouterContants;
import com.welreria.switcher.util.AppVersionUpdateUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The switcher module's service: downloads the newest package when the backend has a newer one.
 */
@Route(path = SwitcherRouterContants.STAGE_PROVIDER_PATH)
public class StageServiceImpl implements StageService {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void init(Context context) {
    }

    @Override
    public void destory() {
        // clear() disposes pending checks but keeps the container usable, so startDownloadApk
        // still works afterwards.
        disposables.clear();
    }

    /**
     * The app has no image configuration service to ask.
     */
    @Override
    public void requestImageConfig() {
    }

    @Override
    public void startDownloadApk(Context context) {
        disposables.add(BusinessProvider.getInstance().getBusinessComponent().getRepository().checkVersionUpdate()
                .subscribe(response -> {
                    // Three things must all hold: a success flag, non-null data, and
                    // checkNeedUpgrade on the installed versus returned version name. Otherwise
                    // nothing happens.
                    if (response.isSuccess() && response.getData() != null
                            && AppVersionUpdateUtils.checkNeedUpgrade(AppUtils.getAppVersionName(), response.getData().getVersionName())) {
                        // context must be an Activity for this cast to succeed. Errors from the
                        // request are only printed.
                        AppVersionUpdateUtils.downloadApk((Activity) context, response.getData().getDownloadUrl());
                    }
                }, Throwable::printStackTrace));
    }
}
