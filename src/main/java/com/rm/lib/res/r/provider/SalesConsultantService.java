/*
 * Tracks sales-consultant unread messages through a count and a red-point LiveData set by
 * setMsgRedPointVisible, and exposes RxJava Singles for login and contact checks.
 */
package com.rm.lib.res.r.provider;

import android.arch.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Single;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

public interface SalesConsultantService extends IProvider {

    int getUnReadMsgCount();

    void navigationConsultantMain();

    void registeLoginStateListener();

    LiveData<Boolean> getMsgRedPointLiveData();

    /**
     * @param isVisible 是否显示小红点，true显示
     */
    void setMsgRedPointVisible(boolean isVisible);

    default Single<Boolean> checkHxLogin() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // By default it emits true at once, so callers proceed as if logged in unless an
        // implementation overrides this.
        return Single.just(true);
    }

    Single<Boolean> hasContact();

    void uploadAuthCode(String authCode);
}
