/*
 * MVP contract: the presenter's changeToken takes a caller service name, and the view receives
 * success, a failure message, or loading end.
 */
package com.welreria.switcher.mvp;

import com.rm.lib.basemodule.mvp.BasePresenter;
import com.rm.lib.basemodule.mvp.BaseView;

public interface SwitcherContract {

    interface ISwitcherView extends BaseView {

        void changeSuccess();

        void changeFailed(String msg);

        void hideLoading();
    }

    interface ISwitcherPresenter extends BasePresenter<ISwitcherView> {

        void changeToken(String callerServiceName);
    }
}
