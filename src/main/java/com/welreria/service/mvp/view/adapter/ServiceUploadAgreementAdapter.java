/*
 * Binds each entry of an image-upload list to a row layout with a picture, a delete icon, a
 * progress bar and a status label. An entry in the last position whose path equals the add-image
 * drawable id, as text, is drawn as the add button, with the other views hidden. Every other entry
 * loads its path through Glide and shows progress and status from its two flags.
 */
package com.welreria.service.mvp.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rm.kit.imageloader.GlideManager;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceUploadAgreementViewData;

import java.util.List;

public class ServiceUploadAgreementAdapter extends BaseItemDraggableAdapter<ServiceUploadAgreementViewData, BaseViewHolder> {


  private Context context;
  String lastDefaultImg = String.valueOf(R.drawable.service_ic_add_img);

  public ServiceUploadAgreementAdapter(Context context, List<ServiceUploadAgreementViewData> data) {
    super(R.layout.service_item_upload_new_agreement, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, ServiceUploadAgreementViewData item) {
    ImageView ivAddPic =  holder.getView(R.id.iv_add_pic);
    ImageView ivDeletePic =  holder.getView(R.id.iv_delete_pic);
    ProgressBar progressBar =  holder.getView(R.id.progress_publish);
    TextView tvUploadState = holder.getView(R.id.tv_upload_state);
    ivDeletePic.setImageResource(R.drawable.service_ic_upload_new_agreement_close);
    // Clicks on both views reach the adapter's child-click callback, which tells delete from add
    // by view id.
    holder.addOnClickListener(R.id.iv_delete_pic);
    holder.addOnClickListener(R.id.iv_add_pic);

    // Both tests must hold, so a matching path anywhere but last falls to the else branch and is
    // loaded as a path string.
    if (holder.getLayoutPosition() == mData.size() - 1 && item.path.equals(lastDefaultImg)) {
      // 判断是否显示最后一个“添加”按钮
      ivDeletePic.setVisibility(View.GONE);
      progressBar.setVisibility(View.GONE);
      tvUploadState.setVisibility(View.GONE);
      int id = Integer.valueOf(item.path);
      GlideManager.get(context).load(id).into(ivAddPic);
    } else {
      // Rows are recycled, so every view hidden above must be shown or hidden again here.
      ivDeletePic.setVisibility(View.VISIBLE);
      Log.e(TAG, "convert: item:" + item);
      GlideManager.get(context).load(item.path).into(ivAddPic);
      if (item.uploadProgress) {
        progressBar.setVisibility(View.VISIBLE);
      } else {
        progressBar.setVisibility(View.GONE);
      }

      if (item.uploadState) {
        tvUploadState.setVisibility(View.VISIBLE);
      } else {
        tvUploadState.setVisibility(View.GONE);
      }

    }
  }

}
