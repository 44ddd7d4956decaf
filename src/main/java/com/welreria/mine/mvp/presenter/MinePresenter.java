package com.welreria.mine.mvp.presenter;

import com.blankj.utilcode.util.Utils;
import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.mine.model.MineRepository;
import com.welreria.mine.model.dto.ModifyUserInfoRequest;
import com.welreria.mine.mvp.contract.MineContract;
import com.welreria.mine.util.DataCleanManager;

/**
 * The profile, its change, the logout and the cache size.
 */
public class MinePresenter extends BaseRxPresenter<MineContract.MineView> implements MineContract.MinePresenter {

    private final MineRepository repository;

    public MinePresenter(MineRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getUserInfo() {
        request(repository.getUserInfo(),
                response -> view.onGetUserInfoSuccess(response.getData()),
                message -> view.onShowFailed(message));
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoRequest request) {
        request(repository.modifyUserInfo(request),
                response -> view.onModifyUserInfoSuccess(response.getData()),
                message -> view.onShowFailed(message));
    }

    /**
     * The view shows its loading before it asks; the answer ends it.
     */
    @Override
    public void logout() {
        request(repository.logout(),
                response -> {
                    view.hideLoading();
                    view.onLogoutSuccess();
                },
                message -> {
                    view.hideLoading();
                    view.onShowFailed(message);
                });
    }

    /**
     * The size of the app's caches, empty when there is nothing to clear or it can't be read.
     */
    @Override
    public String getCacheSize() {
        try {
            return DataCleanManager.getTotalCacheSize(Utils.getApp());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
