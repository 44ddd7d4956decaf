/*
 * Shows the audit result for one service order as a single photo plus a text status. The data is
 * loaded through an injected presenter, which reports back through the three onGetAuditData
 * callbacks. initData injects and attaches the presenter and reads the newInstance arguments.
 * initView then requests data with the stored order number, so initData must run first for that
 * number to be set. A successful load fills pathList with the photo URL that the image click hands
 * to the picture browser, while failed or empty results switch the status holder to its retry or
 * empty view.
 */
package com.welreria.service.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.requestpermission.RxPermissionUtils;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.ServiceMaterialAuditViewData;
import com.welreria.service.mvp.contract.ServiceMaterialContract;
import com.welreria.service.mvp.view.activity.ServicePictureBrowseActivity;
import com.welreria.service.mvp.view.widget.ServicePurchaseStatusView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 物料稽核
 */
public class ServiceMaterialAuditFragment extends BaseAppFragment implements ServiceMaterialContract.ServiceMaterialView {

    /**
     * Set by the Dagger injection in initData, and every use is null-checked, so calls made
     * without it are skipped.
     */
    @Inject
    ServiceMaterialContract.ServiceMaterialPresenter presenter;

    private ImageView ivAudit;
    private TextView tvAuditStatus;

    String customerPhone;
    /**
     * Image URL list shared with the picture browser; the same instance is reused across reloads
     * instead of being replaced.
     */
    private ArrayList<String> pathList;
    private String orderNo;
    String openId;

    /**
     * These keys must match the ones read back in initData, and the phone argument is the number
     * that callPhone later dials.
     */
    public static ServiceMaterialAuditFragment newInstance(String orderNo, String phone, String openId) {
        ServiceMaterialAuditFragment fragment = new ServiceMaterialAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("service_order_number", orderNo);
        bundle.putString("service_customer_phone", phone);
        bundle.putString("openId", openId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_fragment_material_audit;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        // The status view's follow-up button goes through callPhone, so the customer can be
        // dialled from the status view.
        return new ServicePurchaseStatusView(mContext).setFollowClickListener(new ServicePurchaseStatusView.OperationClickListener() {
            @Override
            public void onCallBackClick() {
                callPhone();
            }
        });
    }

    /**
     * Requests both phone permissions together, and the Boolean result arrives asynchronously in
     * onCallPhonePermission.
     */
    final void callPhone() {
        RxPermissionUtils.applyPermissions(getActivity(), "拨打电话", Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE).subscribe(this::onCallPhonePermission);
    }

    public void onCallPhonePermission(Boolean granted) throws Exception {
        // Dials customerPhone only when permission is granted; otherwise a toast is shown and
        // nothing is dialled.
        if (granted) {
            PhoneUtils.dial(customerPhone);
        } else {
            MGToast.showShortToast(mContext, "\u8bf7\u60a8\u8bbe\u7f6e\u8bbf\u95ee\u62e8\u6253\u7535\u8bdd\u6743\u9650");
        }
    }

    @Override
    protected void initData() {
        // Injection runs before the presenter check below, so onSubscribe can attach this view.
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        if (getArguments() != null) {
            orderNo = getArguments().getString("service_order_number");
            customerPhone = getArguments().getString("service_customer_phone");
            openId = getArguments().getString("openId");

        }
        if (presenter != null) {
            presenter.onSubscribe(this);
        }

    }

    @Override
    protected void initView() {
        ivAudit = getView().findViewById(R.id.iv_audio);
        tvAuditStatus = getView().findViewById(R.id.tv_audio_status);

        // Created only once, so the list captured by the click handler is the same object that
        // onGetAuditDataSuccess later fills.
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        //请求接口获取物料稽核状态
        getAuditData();

        //照片的点击事件
        RxUtils.clicks(ivAudit, 1000L, object -> {
            // Opens the browser at position 0 with pathList as its source, which stays empty until
            // a successful load; the false flag marks the images as not local.
            Intent intent = new Intent(mContext, ServicePictureBrowseActivity.class);
            intent.putExtra(LibMediaKeyCodeConstants.PREVIEW_IAMGE_ISLOCAL, false);
            intent.putExtra(LibMediaKeyCodeConstants.PREVIEW_IAMGE_POSITION, 0);
            intent.putStringArrayListExtra(LibMediaKeyCodeConstants.PREVIEW_IMAGE_MEDIA_SOURCE, pathList);
            startActivity(intent);
        });
    }

    /**
     * Sends the orderNo read in initData; without a presenter no request is made and the status
     * view stays as it is.
     */
    final void getAuditData() {
        if (presenter != null) {
            presenter.getMaterialAuditData(orderNo);
        }
    }

    @Override
    public void onGetAuditDataSuccess(ServiceMaterialAuditViewData viewData) {
        // Clearing before adding keeps exactly one URL, so a second successful load replaces the
        // old entry and pathList stays at size 1.
        if (pathList != null && pathList.size() > 0) {
            pathList.clear();
        }
        pathList.add(viewData.getLicensePlateUrl());
        // The same placeholder drawable is used while loading and on error, so a bad URL still
        // leaves an image in the view.
        GlideManager.get(mContext).load(viewData.getLicensePlateUrl()).setScaleType(ImageView.ScaleType.CENTER_CROP).error(R.drawable.service_material_perch).placeholder(R.drawable.service_material_perch).into(ivAudit);
        // Codes 0 to 3 map to uncommitted, under review, passed and not passed; any other value
        // leaves the previous status text unchanged.
        if (viewData.getLicensePlateStatus() == 0) {
            tvAuditStatus.setText(R.string.service_uncommitted);
        } else if (viewData.getLicensePlateStatus() == 1) {
            tvAuditStatus.setText(R.string.service_under_review);
        } else if (viewData.getLicensePlateStatus() == 2) {
            tvAuditStatus.setText(R.string.service_already_pass);
        } else if (viewData.getLicensePlateStatus() == 3) {
            tvAuditStatus.setText(R.string.service_not_pass);
        }
        showContent();
    }

    @Override
    public void onGetAuditDataFailed(String msg) {
        // The message is ignored; only the retry state is shown.
        showRetry();
    }

    @Override
    public void onGetAuditDataEmpty() {
        showEmpty();
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter before the base class tears the fragment down.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }
}
