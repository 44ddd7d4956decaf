/*
 * Binds one agreement row of a search result list. The agreement and order numbers fill format
 * strings, the customer name is set as it is, and the contract state picks a label from STATES.
 */
package com.welreria.search.mvp.view.delegate;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.search.R;
import com.welreria.search.model.vo.SearchAgreementListViewData;

/**
 * An agreement found by a search: its number, order, customer and what it waits for.
 */
public class SearchAgreementDelegate extends ItemViewDelegate<SearchAgreementListViewData> {

    /**
     * Labels for contract states 1 to 5, in that order; state n reads STATES[n - 1].
     */
    private static final int[] STATES = {R.string.search_str_agreement_state_confirm, R.string.search_str_agreement_state_sign,
            R.string.search_str_agreement_state_assign, R.string.search_str_agreement_state_upload,
            R.string.search_str_agreement_state_uploaded};

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_item_search_agreement;
    }

    @Override
    protected SearchAgreementListViewData convert(Object item) {
        return item instanceof SearchAgreementListViewData ? (SearchAgreementListViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, SearchAgreementListViewData data) {
        Context context = holder.itemView.getContext();
        // search_str_agreement_num is a format string, and the agreement number fills its
        // placeholder.
        holder.setText(R.id.tv_agreement_num, context.getString(R.string.search_str_agreement_num, data.getAgreementNum()));
        holder.setText(R.id.tv_order_num, context.getString(R.string.search_str_order_num, data.getOrderNo()));
        holder.setText(R.id.tv_customer_name, data.getCustomerName());
        int state = data.getContractState();
        // States outside 1 to 5, such as 0 or 6, leave the label empty. For example, state 3 shows
        // search_str_agreement_state_assign.
        holder.setText(R.id.tv_state, state >= 1 && state <= STATES.length ? context.getString(STATES[state - 1]) : "");
    }
}
