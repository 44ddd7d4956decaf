/*
 * Binds the info header of a service details list. The same ServiceDetailsViewData class serves
 * several row kinds, and convert accepts an item only when its item type is TYPE_INFO. It fills
 * the customer name, the formatted order number and material code, the car series, and a
 * configuration-change line that hides when empty. It then registers the change link and the
 * customer name as child clicks.
 */
package com.welreria.service.mvp.view.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceDetailsViewData;

/**
 * The order's details on top of the service details: the customer (a child click,
 * view_click_user_info), order number, car series, material code, configuration change and the
 * change link (tv_change_config).
 */
public class ServiceDetailsDetailInfoDelegate extends ItemViewDelegate<ServiceDetailsViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_details_info;
    }

    @Override
    protected ServiceDetailsViewData convert(Object item) {
        // An item of this class with any other item type, such as TYPE_MATERIAL, returns null
        // here, so it is not treated as the header.
        return item instanceof ServiceDetailsViewData && ((ServiceDetailsViewData) item).getItemType() == ServiceDetailsViewData.TYPE_INFO
                ? (ServiceDetailsViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ServiceDetailsViewData data) {
        holder.setText(R.id.view_click_user_info, data.getCustomerName());
        TextView orderNum = holder.getView(R.id.tv_order_num);
        orderNum.setText(orderNum.getResources().getString(R.string.service_str_order_num, data.getOrderNum()));
        holder.setText(R.id.tv_car_series, data.getCarSeries());
        TextView materialCode = holder.getView(R.id.tv_material_code);
        materialCode.setText(materialCode.getResources().getString(R.string.service_str_material_code, data.getMaterialCode()));
        TextView record = holder.getView(R.id.tv_change_config_record);
        // Visibility and text are set together on every bind. An empty record hides the line and
        // clears its text, so a recycled view shows no stale record.
        record.setVisibility(TextUtils.isEmpty(data.getChangeConfigRecord()) ? View.GONE : View.VISIBLE);
        record.setText(TextUtils.isEmpty(data.getChangeConfigRecord()) ? ""
                : record.getResources().getString(R.string.service_str_change_record, data.getChangeConfigRecord()));
        // Both ids become child clicks of the list's adapter; whatever listens there tells the
        // change link from the customer by view id.
        holder.addOnClickListener(R.id.tv_change_config, R.id.view_click_user_info);
    }
}
