/*
 * Binds a service order row from its data. Plain text fields are set directly and the order number
 * goes through a format string. Two optional lines, the configuration change and the remark, hide
 * when empty. A circular customer avatar is loaded last. The name and avatar are registered as
 * child clicks, so the enclosing adapter's child-click listener receives them.
 */
package com.welreria.service.mvp.view.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceListViewData;

/**
 * A service order row: the customer, car series, order number and time, the configuration change
 * and the remark. The name and the avatar are child clicks (the row's user card).
 */
public class ServiceDelegate extends ItemViewDelegate<ServiceListViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_service;
    }

    @Override
    protected ServiceListViewData convert(Object item) {
        return item instanceof ServiceListViewData ? (ServiceListViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ServiceListViewData data) {
        holder.setText(R.id.tv_name, data.getCustomerName());
        holder.setText(R.id.tv_car_series, data.getCarSeries());
        TextView orderNum = holder.getView(R.id.tv_order_num);
        // The order number is the format argument of service_str_order_num.
        orderNum.setText(orderNum.getResources().getString(R.string.service_str_order_num, data.getOrderNum()));
        holder.setText(R.id.tv_order_time, data.getOrderTime());
        // Both optional lines go through optional(), which sets visibility and text together on
        // every bind.
        optional(holder.getView(R.id.tv_change_config_record), R.string.service_str_change_record, data.getChangeConfigRecord());
        optional(holder.getView(R.id.tv_remark), R.string.service_str_remark, data.getRemarks());
        ImageView avatar = holder.getView(R.id.iv_avatar);
        GlideManager.get(avatar.getContext())
                .placeholder(R.drawable.res_img_defult_avatar)
                .error(R.drawable.res_img_defult_avatar)
                .isCircle()
                .load(data.getCustomerAvatar())
                .into(avatar);
        // Registered on each bind. When these rows sit inside AgreementAndServiceListDelegate's
        // nested list, these taps become onSubItemChildClickListener calls with this row's data.
        holder.addOnClickListener(R.id.tv_name, R.id.iv_avatar);
    }

    /**
     * A line shown only when it has a value.
     */
    private static void optional(TextView view, int format, String value) {
        // TextUtils.isEmpty treats null and "" alike. A remark of "" or null hides the line, while
        // a remark "x" shows it.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        // The text is cleared when there is no value, so a hidden, recycled view holds no leftover
        // line. Otherwise the value fills the format, for example service_str_remark with "x".
        view.setText(TextUtils.isEmpty(value) ? "" : view.getResources().getString(format, value));
    }
}
