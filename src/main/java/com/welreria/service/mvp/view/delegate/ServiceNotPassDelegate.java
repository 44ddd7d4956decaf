package com.welreria.service.mvp.view.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.widget.recycleradapter.ItemViewDelegate;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceMaterialPurchaseViewData;

/**
 * A purchase file to review: a tap on its name (rl_onClick) marks it not passed or passed; a file
 * not passed shows its cause (rl_is_message_show opens the causes) and, when submitted without
 * one, asks for it.
 */
public class ServiceNotPassDelegate extends ItemViewDelegate<ServiceMaterialPurchaseViewData.SwapExaminationFiles> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.service_item_not_pass;
    }

    @Override
    protected ServiceMaterialPurchaseViewData.SwapExaminationFiles convert(Object item) {
        return item instanceof ServiceMaterialPurchaseViewData.SwapExaminationFiles ? (ServiceMaterialPurchaseViewData.SwapExaminationFiles) item : null;
    }

    @Override
    public void recyclerConvert(BaseViewHolder holder, ServiceMaterialPurchaseViewData.SwapExaminationFiles data) {
        boolean notPassed = "N".equals(data.getExaminationStatus());
        holder.setText(R.id.tv_file_name, data.getExaminationFileChineseName());
        ImageView check = holder.getView(R.id.iv_check);
        check.setImageResource(notPassed ? R.drawable.service_ic_check_on : R.drawable.service_ic_check_off);
        check.setSelected(notPassed);
        holder.getView(R.id.rl_is_message_show).setVisibility(notPassed ? View.VISIBLE : View.GONE);
        // A stored review keeps the cause's letter (A or B, as the review page sends it); the row
        // shows the cause itself.
        String note = "A".equals(data.getNote()) ? check.getContext().getString(R.string.service_str_cause_unclear)
                : "B".equals(data.getNote()) ? check.getContext().getString(R.string.service_str_cause_mismatch) : data.getNote();
        holder.setText(R.id.tv_cause, TextUtils.isEmpty(note) ? "" : note);
        holder.getView(R.id.tv_remind).setVisibility(data.isShowRemind() ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.rl_onClick, R.id.rl_is_message_show);
    }
}
