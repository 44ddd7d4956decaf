/*
 * Creates MineService once from the data manager and wraps each of its calls with RxUtils.onMain
 * before returning it. The presenters subscribe to these observables. uploadFile is the only
 * method that builds its own request body.
 */
package com.welreria.mine.model;

import static com.rm.kit.util.RxUtils.onMain;

import com.rm.lib.basemodule.model.DataManager;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.welreria.mine.config.api.MineService;
import com.welreria.mine.model.bo.UserInfoResponse;
import com.welreria.mine.model.dto.ModifyUserInfoRequest;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The mine module's backend calls, answered on the main thread.
 */
public class MineRepository {

    private final MineService service;

    public MineRepository(DataManager dataManager) {
        // The service is fetched once here, and every call on this repository shares it.
        service = dataManager.getService(MineService.class);
    }

    public Observable<BaseRFriendResponse<UserInfoResponse>> getUserInfo() {
        return onMain(service.getUserInfo());
    }

    public Observable<BaseRFriendResponse<UserInfoResponse>> modifyUserInfo(ModifyUserInfoRequest request) {
        return onMain(service.modifyUserInfo(request));
    }

    /**
     * Sends the file as the "file" part of a form.
     */
    public Observable<BaseRFriendResponse<String>> uploadFile(File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return onMain(service.uploadFile(body));
    }

    public Observable<BaseRFriendResponse<Object>> logout() {
        return onMain(service.logout());
    }
}
