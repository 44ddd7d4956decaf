package com.welreria.mine.mvp.presenter;

import android.content.Context;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.mine.model.MineRepository;
import com.welreria.mine.model.dto.ModifyUserInfoRequest;
import com.welreria.mine.mvp.contract.MineUpdateUserInfoContract;

import java.io.File;

/**
 * The avatar change: the picture is uploaded, then its URL becomes the avatar. The loading shown
 * by updateAvatar lasts until the change ends: hideLoading comes last, after onUpLoadFailed when
 * either step fails.
 */
public class MineUpdateUserInfoPresenter extends BaseRxPresenter<MineUpdateUserInfoContract.MineUpdateUserInfoView>
        implements MineUpdateUserInfoContract.MineUpdateUserInfoPresenter {

    private final MineRepository repository;

    public MineUpdateUserInfoPresenter(MineRepository repository) {
        this.repository = repository;
    }

    @Override
    public void updateAvatar(Context context, String path) {
        view.showLoading();
        request(repository.uploadFile(new File(path)),
                response -> view.onUpLoadSuccess(response.getData()),
                message -> {
                    view.onUpLoadFailed(path);
                    view.hideLoading();
                });
    }

    @Override
    public void modifyAvatarInfo(String avatarUrl) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.setAvatar(avatarUrl);
        request(repository.modifyUserInfo(request),
                response -> view.hideLoading(),
                message -> {
                    view.onUpLoadFailed(avatarUrl);
                    view.hideLoading();
                });
    }
}
