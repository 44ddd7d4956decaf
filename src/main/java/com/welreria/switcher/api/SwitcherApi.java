/*
 * A Retrofit interface whose checkVersionUpdate sends a POST without parameters and emits the
 * wrapped version update info as an RxJava Observable.
 */
package com.welreria.switcher.api;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.switcher.bean.bo.VersionUpdateInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface SwitcherApi {
    /**
     * 检查更新
     */
    @POST("/rfriend/common/android/version")
    Observable<BaseRFriendResponse<VersionUpdateInfoResponse>> checkVersionUpdate();


}
