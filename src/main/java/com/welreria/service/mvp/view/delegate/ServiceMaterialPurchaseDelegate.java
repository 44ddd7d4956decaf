/*
 * Binds a purchase file row: the file's display name and its picture, loaded from the file
 * reference. The picture is center-cropped, with the material placeholder shown while loading and
 * on failure. Only SwapExaminationFiles items are accepted.
 */
package com.welreria.service.mvp.view.delegate;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceMaterialPurchaseViewData;

/**
 * A purchase file: its picture and name.
 */
public class ServiceMaterialPurchaseDelegate extends ItemViewDelegate<ServiceMaterialPurchaseViewData.SwapExaminationFiles> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_material_purchase;
    }

    @Override
    protected ServiceMaterialPurchaseViewData.SwapExaminationFiles convert(Object item) {
        return item instanceof ServiceMaterialPurchaseViewData.SwapExaminationFiles ? (ServiceMaterialPurchaseViewData.SwapExaminationFiles) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ServiceMaterialPurchaseViewData.SwapExaminationFiles data) {
        holder.setText(R.id.tv_file_name, data.getExaminationFileChineseName());
        ImageView file = holder.getView(R.id.iv_file);
        // CENTER_CROP scales the picture to fill the thumbnail and crops the overflow instead of
        // leaving empty bands. It is set before load so it applies to this request.
        GlideManager.get(file.getContext())
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(R.drawable.service_material_perch)
                .error(R.drawable.service_material_perch)
                .load(data.getExaminationFile())
                .into(file);
    }
}
