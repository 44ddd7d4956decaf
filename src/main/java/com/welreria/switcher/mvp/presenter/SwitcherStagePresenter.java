package com.welreria.switcher.mvp.presenter;

import com.welreria.switcher.bean.vo.VersionUpdateInfoViewData;
import com.welreria.switcher.model.SwitcherRepository;
import com.welreria.switcher.mvp.SwitcherStageContract;
import com.welreria.switcher.util.AppVersionUpdateUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The main tab page's version check and package download.
 */
public class SwitcherStagePresenter implements SwitcherStageContract.ISwitcherStagePresenter {

    private final SwitcherRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SwitcherStageContract.ISwitcherStageView view;
    private VersionUpdateInfoViewData latest;

    public SwitcherStagePresenter(SwitcherRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSubscribe(SwitcherStageContract.ISwitcherStageView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        disposables.clear();
        view = null;
    }

    @Override
    public void checkVersionUpdate() {
        disposables.add(repository.checkVersionUpdate().subscribe(response -> {
            if (view == null) {
                return;
            }
            if (response.isSuccess() && response.getData() != null) {
                latest = new VersionUpdateInfoViewData(response.getData());
                view.checkVersionUpdateSuccess(latest);
            } else {
                view.checkVersionUpdateFailed();
            }
        }, error -> {
            if (view != null) {
                view.checkVersionUpdateFailed();
            }
        }));
    }

    @Override
    public void downloadFile() {
        if (view != null && latest != null) {
            AppVersionUpdateUtils.downloadApk(view.getAppActivity(), latest.getDownloadUrl());
        }
    }
}
