/*
 * Binds an agreement row. It shows the customer name, a state label picked from the numeric
 * contract state, and the agreement and order numbers, each filled into a formatted string
 * resource.
 */
package com.welreria.service.mvp.view.delegate;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.AgreementListViewData;

/**
 * An agreement row: the customer, the step the agreement waits for, the agreement and order
 * numbers.
 */
public class AgreementDelegate extends ItemViewDelegate<AgreementListViewData> {

    /**
     * Indexed by the contract state minus one: state 1 maps to the first label and state 5 to the
     * last.
     */
    private static final int[] STATES = {R.string.service_str_state_confirm, R.string.service_str_state_sign,
            R.string.service_str_state_assign, R.string.service_str_state_upload, R.string.service_str_state_uploaded};

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_agreement;
    }

    @Override
    protected AgreementListViewData convert(Object item) {
        return item instanceof AgreementListViewData ? (AgreementListViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, AgreementListViewData data) {
        holder.setText(R.id.tv_customer_name, data.getCustomerName());
        TextView state = holder.getView(R.id.tv_state);
        int step = data.getContractState();
        // The range check keeps states outside 1..5 from indexing past the array. For example, 3
        // shows STATES[2], while 0, a negative value or 6 show an empty label.
        state.setText(step >= 1 && step <= STATES.length ? state.getResources().getString(STATES[step - 1]) : "");
        TextView agreementNum = holder.getView(R.id.tv_agreement_num);
        // The number is the format argument of the resource string, so the label text around it
        // comes from resources.
        agreementNum.setText(agreementNum.getResources().getString(R.string.service_str_agreement_num, data.getAgreementNum()));
        TextView orderNum = holder.getView(R.id.tv_order_num);
        orderNum.setText(orderNum.getResources().getString(R.string.service_str_order_num, data.getOrderNum()));
    }
}
