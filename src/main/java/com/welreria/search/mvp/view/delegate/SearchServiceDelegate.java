/*
 * Binds one service-order row of the search results and claims only SearchServiceListViewData
 * items. The order number fills the search_str_order_num format string, while the customer name,
 * car series and order time are set as given.
 */
package com.welreria.search.mvp.view.delegate;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.search.R;
import com.welreria.search.model.vo.SearchServiceListViewData;

/**
 * A service order found by a search: its number, customer, car series and order time.
 */
public class SearchServiceDelegate extends ItemViewDelegate<SearchServiceListViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_item_search_service;
    }

    @Override
    protected SearchServiceListViewData convert(Object item) {
        return item instanceof SearchServiceListViewData ? (SearchServiceListViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, SearchServiceListViewData data) {
        Context context = holder.itemView.getContext();
        // The label's wording comes from resources, and the order number fills its placeholder.
        holder.setText(R.id.tv_order_num, context.getString(R.string.search_str_order_num, data.getOrderNum()));
        holder.setText(R.id.tv_customer_name, data.getCustomerName());
        holder.setText(R.id.tv_car_series, data.getCarSeries());
        holder.setText(R.id.tv_order_time, data.getOrderTime());
    }
}
