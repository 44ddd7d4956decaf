/*
 * Binds each configuration choice string into the tv_configure text of a row. Each row is coloured
 * by whether it equals the value given at construction, so one adapter instance marks one fixed
 * choice.
 */
package com.welreria.service.mvp.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welreria.customerService.R;

/**
 * The choices of the configuration sheet; the current value is marked in the link colour.
 */
public class ServiceUpdateConfigureDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Compared with each item through item.equals. When it is null or not in the list, every row
     * keeps the plain colour.
     */
    private final String selected;

    public ServiceUpdateConfigureDialogAdapter(int layoutResId, String selected) {
        super(layoutResId);
        this.selected = selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text = helper.getView(R.id.tv_configure);
        text.setText(item);
        // The comparison is exact and case-sensitive. For example, with selected "A", the item "A"
        // takes the 008FBA colour, while "a" or "B" take c_0F294D.
        text.setTextColor(text.getResources().getColor(item.equals(selected) ? R.color.res_color_008FBA : R.color.c_0F294D));
    }
}
