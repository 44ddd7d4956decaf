/*
 * Shows one service order's loan details (borrower, identity number, amount, percentage, term,
 * series name) in a fragment backed by an injected presenter. newInstance packs the order number,
 * customer phone and openId into arguments, and initData unpacks them after injecting the
 * presenter and attaching this view to it. initView binds the text views and asks the presenter
 * for the loan data by order number. The presenter answers through one of three callbacks, which
 * switch the page to content, empty or retry state. onDestroy detaches the view from the
 * presenter.
 */
package com.welreria.service.mvp.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.welreria.service.model.vo.ServiceMaterialLoanViewData;
import com.welreria.service.mvp.contract.ServiceMaterialContract;
import com.welreria.service.mvp.view.widget.ServicePurchaseStatusView;
import com.welreria.service.util.ServiceStringUtils;

import javax.inject.Inject;

public class ServiceMaterialLoanFragment extends BaseAppFragment implements ServiceMaterialContract.ServiceMaterialView {

    /**
     * Filled by the Dagger component built in initData; every use is null-guarded in case
     * injection did not set it.
     */
    @Inject
    ServiceMaterialContract.ServiceMaterialPresenter presenter;

    private TextView tvLoanBorrower;
    private TextView tvLoanIdentity;
    private TextView tvLoanMoney;
    private TextView tvLoanPercentage;
    private TextView tvLoanTime;
    private TextView tvLoanSeriesName;
    /**
     * Read from the arguments in initData and used as the only request parameter in getLoanData.
     */
    private String orderNo;
    String customerPhone;
    String openId;

    /**
     * The three bundle keys must match the keys read back in initData, or the fields stay null.
     */
    public static ServiceMaterialLoanFragment newInstance(String orderNo, String customerPhone, String openId) {
        ServiceMaterialLoanFragment fragment = new ServiceMaterialLoanFragment();
        Bundle bundle = new Bundle();
        bundle.putString ("service_order_number", orderNo);
        bundle.putString ("service_customer_phone", customerPhone);
        bundle.putString ("openId", openId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_fragment_material_loan;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        // The status view's retry action re-runs the loan request, and its follow action starts
        // the phone call flow.
        return new ServicePurchaseStatusView(mContext).setFollowClickListener(new ServicePurchaseStatusView.FollowClickListener() {
            @Override
            public void onRetry() {
                getLoanData();
            }

            @Override
            public void onFollow() {
                callPhone();
            }
        });
    }

    /**
     * 拨打电话
     */
    @SuppressLint ("CheckResult")
    final void callPhone() {
        // Dials only after both permissions are granted, otherwise shows a toast. The returned
        // subscription is not kept, which is why CheckResult is suppressed. If the arguments had
        // no phone, customerPhone is null when dialing.
        RxPermissionUtils.applyPermissions(getActivity(), "拨打电话", Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        PhoneUtils.dial(customerPhone);
                    } else {
                        MGToast.showShortToast(mContext, "请您设置访问拨打电话权限");
                    }
                });
    }

    @Override
    protected void initData() {
        // Injection must happen before the presenter is used below.
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance ().getBusinessComponent()).build().inject (this);

        // Attaching this view lets the presenter deliver results to the onGetMaterialLoan
        // callbacks.
        if (presenter != null) {
            presenter.onSubscribe(this);
        }
        // Without arguments, orderNo, customerPhone and openId stay null.
        if (getArguments () != null) {
            orderNo = getArguments ().getString ("service_order_number");
            customerPhone = getArguments ().getString ("service_customer_phone");
            openId = getArguments ().getString ("openId");
        }
    }

    /**
     * 获取数据
     */
    final void getLoanData() {
        // Passes whatever orderNo holds at call time, null if the arguments were missing.
        if (presenter != null) {
            presenter.getMaterialLoanListData(orderNo);
        }
    }

    @Override
    protected void initView() {
        tvLoanBorrower = getView().findViewById(R.id.tv_loan_borrower);
        tvLoanIdentity = getView().findViewById(R.id.tv_loan_identity);
        tvLoanMoney = getView().findViewById(R.id.tv_loan_loan_money);
        tvLoanPercentage = getView().findViewById(R.id.tv_loan_percentage);
        tvLoanTime = getView().findViewById(R.id.tv_loan_time);
        tvLoanSeriesName = getView().findViewById(R.id.tv_loan_series_name);
        // Starts the request only after all six text views are bound, so the success callback can
        // write to them.
        getLoanData();
    }

    @Override
    public void onGetMaterialLoanDataSuccess(ServiceMaterialLoanViewData data) {
        // Empty or null fields leave the view's existing text unchanged instead of blanking it.
        if (!TextUtils.isEmpty(data.getBorrower())) {
            tvLoanBorrower.setText(data.getBorrower());
        }
        if (!TextUtils.isEmpty(data.getIdentityNum())) {
            tvLoanIdentity.setText(data.getIdentityNum());
        }
        if (!TextUtils.isEmpty(data.getPercentage())) {
            tvLoanPercentage.setText(data.getPercentage());
        }
        if (!TextUtils.isEmpty(data.getSeriesName())) {
            tvLoanSeriesName.setText(data.getSeriesName());
        }
        // Amount and term always pass through the same formatter, so they are set even when the
        // source values are empty.
        tvLoanMoney.setText(ServiceStringUtils.getDefulatMoney(data.getLoanAmount()));
        tvLoanTime.setText(ServiceStringUtils.getDefulatMoney(data.getLoanTerm()));
        showContent();
    }

    @Override
    public void onGetMaterialLoanEmpty() {
        showEmpty();
    }

    @Override
    public void onGetMaterialLoanFailed(String msg) {
        // The message is not displayed. The retry state's onRetry calls getLoanData again.
        showRetry();
    }


    @Override
    public void onDestroy() {
        // Detaches the view before the fragment is torn down, so late results are not delivered to
        // it.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }

}
