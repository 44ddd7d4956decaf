/*
 * Shows a service order's charge details in six text views filled from one presenter request:
 * order number, owner, identity card, contact person, contact phone and address. initData injects
 * and attaches the presenter, then reads the newInstance arguments. initView binds the views and
 * at once asks for the charge list with the stored order number, so initData must run first. The
 * presenter answers through the success, failed and empty callbacks, which switch the status
 * holder to content, retry or empty.
 */
package com.welreria.service.mvp.view.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.rm.kit.requestpermission.RxPermissionUtils;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.ServiceMaterialChargeViewData;
import com.welreria.service.mvp.contract.ServiceMaterialContract;
import com.welreria.service.mvp.view.widget.ServicePurchaseStatusView;

import javax.inject.Inject;

/**
 * 费用清单
 */
public class ServiceMaterialChargeFragment extends BaseAppFragment implements ServiceMaterialContract.ServiceMaterialView {

    /**
     * Set by the Dagger injection in initData; every use is null-checked.
     */
    @Inject
    ServiceMaterialContract.ServiceMaterialPresenter presenter;

    private TextView tvOrderId;

    private TextView tvOwnerName;

    private TextView tvIdentity;

    private TextView tvLinkMan;

    private TextView tvContactPhone;

    private TextView tvAddress;

    /**
     * Number dialled by callPhone, taken from the fragment arguments.
     */
    String customerPhone;

    private String orderNo;
    String openId;

    /**
     * These keys must match the ones read back in initData.
     */
    public static ServiceMaterialChargeFragment newInstance(String orderNo, String phone, String openId) {
        ServiceMaterialChargeFragment fragment = new ServiceMaterialChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("service_order_number", orderNo);
        bundle.putString("service_customer_phone", phone);
        bundle.putString("openId", openId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_fragment_material_charge;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        // The status view's follow-up button leads to callPhone.
        return new ServicePurchaseStatusView(mContext).setFollowClickListener(new ServicePurchaseStatusView.OperationClickListener() {
            @Override
            public void onCallBackClick() {
                callPhone();
            }
        });
    }

    /**
     * Asks for both phone permissions together; the result is handled asynchronously in
     * onCallPhonePermission.
     */
    final void callPhone() {
        RxPermissionUtils.applyPermissions(getActivity(), "拨打电话", Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE).subscribe(this::onCallPhonePermission);
    }

    /**
     * Dials customerPhone only when permission is granted; otherwise a toast is shown and nothing
     * is dialled.
     */
    public void onCallPhonePermission(Boolean granted) throws Exception {
        if (granted) {
            PhoneUtils.dial(customerPhone);
        } else {
            MGToast.showShortToast(mContext, "\u8bf7\u60a8\u8bbe\u7f6e\u8bbf\u95ee\u62e8\u6253\u7535\u8bdd\u6743\u9650");
        }
    }

    @Override
    protected void initView() {
        tvOrderId = getView().findViewById(R.id.tv_charge_orderId);

        tvOwnerName = getView().findViewById(R.id.tv_charge_owner_name);

        tvIdentity = getView().findViewById(R.id.tv_charge_identity);

        tvLinkMan = getView().findViewById(R.id.tv_charge_link_man);

        tvContactPhone = getView().findViewById(R.id.tv_charge_contact_phone);

        tvAddress = getView().findViewById(R.id.tv_charge_address);

        getChargeData();
    }

    @Override
    protected void initData() {
        // Here the presenter is attached before the arguments are read, which works because the
        // request itself waits until initView.
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        if (presenter != null) {
            presenter.onSubscribe(this);
        }
        if (getArguments() != null) {
            orderNo = getArguments().getString("service_order_number");
            customerPhone = getArguments().getString("service_customer_phone");
            openId = getArguments().getString("openId");

        }
    }

    /**
     * Sends the orderNo read in initData; without a presenter nothing is requested.
     */
    final void getChargeData() {
        if (presenter != null) {
            presenter.getMaterialChargeListData(orderNo);
        }
    }

    @Override
    public void onGetMaterialChargeDataSuccess(ServiceMaterialChargeViewData viewData) {
        // Each field is overwritten only when its value is non-empty, so a null or empty value
        // keeps the view's existing text; for example, a null identity card leaves tvIdentity as
        // it was.
        if (!TextUtils.isEmpty(viewData.getOrderNo())) {
            tvOrderId.setText(viewData.getOrderNo());
        }
        if (!TextUtils.isEmpty(viewData.getOwnerName())) {
            tvOwnerName.setText(viewData.getOwnerName());
        }
        if (!TextUtils.isEmpty(viewData.getLinkman())) {
            tvLinkMan.setText(viewData.getLinkman());
        }
        if (!TextUtils.isEmpty(viewData.getContactPhone())) {
            tvContactPhone.setText(viewData.getContactPhone());
        }
        if (!TextUtils.isEmpty(viewData.getIdentityCard())) {
            tvIdentity.setText(viewData.getIdentityCard());
        }
        if (!TextUtils.isEmpty(viewData.getDetailedAddress())) {
            tvAddress.setText(viewData.getDetailedAddress());
        }
        // Switches to content even when every field was empty.
        showContent();
    }

    @Override
    public void onGetMaterialChargeDataFailed(String msg) {
        // The message is ignored; only the retry state is shown.
        showRetry();
    }

    @Override
    public void onGetMaterialChargeDataEmpty() {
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
