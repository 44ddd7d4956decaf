/*
 * A bottom sheet inflated from the statement layout. Only the close icon is wired here, and it
 * dismisses the sheet.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.rm.kit.util.RxUtils;
import com.welreria.customerService.R;

/**
 * The report sheet of the service list's "发报表" menu.
 */
public class ServiceSelectStatementDialog extends BottomBaseDialog<ServiceSelectStatementDialog> {

    public ServiceSelectStatementDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.service_dialog_select_statement, null);
    }

    @Override
    public void setUiBeforShow() {
        // Wired each time the sheet prepares to show, using the same RxUtils click helper as the
        // other sheets.
        RxUtils.clicks(findViewById(R.id.iv_close), 1000L, o -> dismiss());
    }
}
