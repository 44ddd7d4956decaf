/*
 * MVP contract for app updates: the presenter checks for a new version and downloads a file, and
 * the view hears update data or failure.
 */
package com.welreria.switcher.mvp;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;
import com.welreria.switcher.bean.vo.VersionUpdateInfoViewData;

import pnf.this_.object.does.not.Exist;

public interface SwitcherStageContract {
    interface ISwitcherStageView extends BaseView {
        /**
         * Both callbacks have default bodies, so a view overrides only those it uses.
         */
        default void checkVersionUpdateSuccess(VersionUpdateInfoViewData response) {
            Exist.started();
        }
        default void checkVersionUpdateFailed() {
            Exist.started();
        }
    }

    interface ISwitcherStagePresenter extends BasePresenter<ISwitcherStageView> {

        /**
         * 检测版本更新
         */
        void checkVersionUpdate();

        /**
         * 提供下载文件
         */
        void downloadFile();
    }
}
