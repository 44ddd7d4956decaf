/*
 * Presenter for the main tab page. checkVersionUpdate asks the repository, keeps the reply as view
 * data and passes it to the view. downloadFile later uses that kept URL, so it has no effect until
 * a check has succeeded.
 */
package com.welreria.switcher.mvp.presenter;

import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.welreria.switcher.bean.vo.VersionUpdateInfoViewData;
import com.welreria.switcher.model.SwitcherRepository;
import com.welreria.switcher.mvp.SwitcherStageContract;
import com.welreria.switcher.util.AppVersionUpdateUtils;

/**
 * The main tab page's version check and package download.
 */
public class SwitcherStagePresenter extends BaseRxPresenter<SwitcherStageContract.ISwitcherStageView>
        implements SwitcherStageContract.ISwitcherStagePresenter {

    private final SwitcherRepository repository;
    /**
     * Replaced by each successful check and read by downloadFile; it is null before the first
     * reply.
     */
    private VersionUpdateInfoViewData latest;

    public SwitcherStagePresenter(SwitcherRepository repository) {
        this.repository = repository;
    }

    @Override
    public void checkVersionUpdate() {
        request(repository.checkVersionUpdate(), response -> {
            latest = new VersionUpdateInfoViewData(response.getData());
            view.checkVersionUpdateSuccess(latest);
        }, message -> view.checkVersionUpdateFailed());
    }

    @Override
    public void downloadFile() {
        // Covers a detached view and a page that has not yet had a reply, for example a tap after
        // the page has unsubscribed.
        if (view != null && latest != null) {
            AppVersionUpdateUtils.downloadApk(view.getAppActivity(), latest.getDownloadUrl());
        }
    }
}
