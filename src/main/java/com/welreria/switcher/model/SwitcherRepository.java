/*
 * Fetches SwitcherApi from the DataManager once at construction and hands its calls back through
 * RxUtils.onMain.
 */
package com.welreria.switcher.model;

import static com.rm.kit.util.RxUtils.onMain;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.switcher.api.SwitcherApi;
import com.welreria.switcher.bean.bo.VersionUpdateInfoResponse;

import io.reactivex.Observable;

/**
 * The switcher module's backend calls, answered on the main thread.
 */
public class SwitcherRepository {

    private final SwitcherApi api;

    public SwitcherRepository(DataManager dataManager) {
        api = dataManager.getService(SwitcherApi.class);
    }

    public Observable<BaseRFriendResponse<VersionUpdateInfoResponse>> checkVersionUpdate() {
        // Each caller subscribes to the returned observable and supplies its own success and error
        // handling.
        return onMain(api.checkVersionUpdate());
    }
}
