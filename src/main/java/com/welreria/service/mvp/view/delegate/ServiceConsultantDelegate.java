/*
 * Binds a consultant row: name, position, a check icon driven by the item's select flag, and a
 * circular avatar loaded from a URL. The default avatar is used while the image loads and when the
 * load fails.
 */
package com.welreria.service.mvp.view.delegate;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceConsultantInfoViewData;

/**
 * A consultant who may be assigned, marked when picked.
 */
public class ServiceConsultantDelegate extends ItemViewDelegate<ServiceConsultantInfoViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_consultant;
    }

    @Override
    protected ServiceConsultantInfoViewData convert(Object item) {
        return item instanceof ServiceConsultantInfoViewData ? (ServiceConsultantInfoViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ServiceConsultantInfoViewData data) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setText(R.id.tv_position, data.getPosition());
        ImageView select = holder.getView(R.id.iv_select);
        // The icon and the selected state are both set from the same flag on every bind, so a
        // recycled view never keeps the previous row's check.
        select.setImageResource(data.isSelect() ? R.drawable.service_ic_check_on : R.drawable.service_ic_check_off);
        select.setSelected(data.isSelect());
        ImageView avatar = holder.getView(R.id.iv_avatar);
        // Reloaded on each bind into the same view, so a recycled row shows this consultant's
        // avatar or the default one.
        GlideManager.get(avatar.getContext())
                .placeholder(R.drawable.res_img_defult_avatar)
                .error(R.drawable.res_img_defult_avatar)
                .isCircle()
                .load(data.getAvatar())
                .into(avatar);
    }
}
