/*
 * Binds a material section row of the service details list, showing only its name. convert accepts
 * a ServiceDetailsViewData only when its item type is TYPE_MATERIAL, so info rows of the same
 * class are not drawn with this layout.
 */
package com.welreria.service.mvp.view.delegate;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceDetailsViewData;

/**
 * A material section of the service details; a tap opens its tab of the materials page.
 */
public class ServiceDetailsMaterislDelegate extends ItemViewDelegate<ServiceDetailsViewData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_details_material;
    }

    @Override
    protected ServiceDetailsViewData convert(Object item) {
        return item instanceof ServiceDetailsViewData && ((ServiceDetailsViewData) item).getItemType() == ServiceDetailsViewData.TYPE_MATERIAL
                ? (ServiceDetailsViewData) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ServiceDetailsViewData data) {
        // The name is the only bound field, and no child click is registered here.
        holder.setText(R.id.tv_material_name, data.getName());
    }
}
