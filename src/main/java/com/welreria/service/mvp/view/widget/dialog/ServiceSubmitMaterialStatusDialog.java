/*
 * A bottom dialog that explains what the purchase materials' review statuses mean for one order.
 * The base dialog first inflates the layout in onCreateView. setUiBeforShow then fills in the
 * order number and wires the close icon before the dialog shows.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.rm.kit.util.RxUtils;
import com.welreria.customerService.R;

/**
 * What the purchase materials' review statuses mean, for the order.
 */
public class ServiceSubmitMaterialStatusDialog extends BottomBaseDialog<ServiceSubmitMaterialStatusDialog> {

    private final String orderNo;

    /**
     * orderNo is only read in setUiBeforShow, which formats it into the order-number string. A
     * null value prints there as the word null.
     */
    public ServiceSubmitMaterialStatusDialog(String orderNo, Activity activity) {
        super(activity);
        this.orderNo = orderNo;
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.service_dialog_submit_material_status, null);
    }

    @Override
    public void setUiBeforShow() {
        ((TextView) findViewById(R.id.tv_order_num)).setText(mContext.getString(R.string.service_str_order_num, orderNo));
        RxUtils.clicks(findViewById(R.id.iv_close), 1000L, o -> dismiss());
    }

    /**
     * A choice of the material review, by its text.
     */
    public interface DialogItemOnClick {
        void onItemClick(String text);
    }
}
