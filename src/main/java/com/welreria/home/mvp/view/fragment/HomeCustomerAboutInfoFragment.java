/*
 * Shows one customer's profile details (phone, WeChat ID, sex, age and area) and lets the user
 * copy the WeChat ID or dial the phone number. The customer id goes into the arguments bundle in
 * newInstance and is read back in initData, which also injects the presenter and attaches this
 * fragment as its view. Loading starts in onLazyInited and again from the status view's retry
 * button. The presenter answers through onGetCustomerInfoDataSuccess or
 * onGetCustomerInfoDataFailed. The success callback stores the phone and WeChat values that the
 * two click handlers read, so until a load succeeds those handlers see null.
 */
package com.welreria.home.mvp.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.rm.kit.requestpermission.RxPermissionUtils;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.welreria.home.BusinessProvider;
import com.welreria.home.R;
import com.welreria.home.di.component.DaggerHomePageComponent;
import com.welreria.home.model.vo.HomeCustomerInfoViewData;
import com.welreria.home.mvp.contract.HomeGetUserInfoContract;
import com.welreria.home.mvp.view.widget.NewStatusView;

import javax.inject.Inject;

/**
 * 车客 — 关于TA
 */
public class HomeCustomerAboutInfoFragment extends BaseAppFragment implements HomeGetUserInfoContract.HomeGetUserInfoView {

    private TextView tvPhone, tvWeChatNum, tvSex, tvAge, tvAddress;
    private ImageView ivWechatCopy;
    private RelativeLayout rlCopyWeChatNum, rlCallPhone;
    private String customerId, phoneNum, weChatNum;

    @Inject
    HomeGetUserInfoContract.HomeGetUserInfoPresenter presenter;

    public HomeCustomerAboutInfoFragment() {
    }

    public static HomeCustomerAboutInfoFragment newInstance(String customerId) {
        HomeCustomerAboutInfoFragment fragment = new HomeCustomerAboutInfoFragment();
        Bundle bundle = new Bundle();
        // The same key is read back in initData, so renaming one side without the other leaves
        // customerId null.
        bundle.putString("key_home_customer_id",customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_fragment_home_customer_about_info;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        // Retry repeats the first-load sequence from onLazyInited: it shows the loading state and
        // then requests the data again.
        return new NewStatusView(mContext)
                .settingRetryClickListener(v -> {
                    showLoading();
                    getCustomerInfoData();
                });
    }

    @Override
    protected void initData() {
        // The inject call is the only place shown that assigns presenter, so it has to run before
        // the null check and onSubscribe below.
        DaggerHomePageComponent.builder()
                .homeBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);
        if (null != presenter) {
            presenter.onSubscribe(this);
        }
        if (getArguments() != null) {
            customerId = getArguments().getString("key_home_customer_id");
        }
    }

    @Override
    protected void initView() {
        tvPhone = getView().findViewById(R.id.tv_phone);
        tvWeChatNum = getView().findViewById(R.id.tv_wechat_num);
        tvSex = getView().findViewById(R.id.tv_sex);
        tvAge = getView().findViewById(R.id.tv_age);
        tvAddress = getView().findViewById(R.id.tv_address);

        rlCopyWeChatNum = getView().findViewById(R.id.rl_copy_wechat_num);
        rlCallPhone = getView().findViewById(R.id.rl_call_phone);
        ivWechatCopy = getView().findViewById(R.id.iv_wechat_copy);

        // Each row is wired only if the layout contains it, so a layout without one of these rows
        // just loses that action.
        if (rlCopyWeChatNum != null) {
            RxUtils.clicks(rlCopyWeChatNum, 1000L, clicks -> copyWeChatNum(clicks));
        }
        if (rlCallPhone != null) {
            RxUtils.clicks(rlCallPhone, 1000L, clicks -> onCallPhoneClicked(clicks));
        }
    }

    public void copyWeChatNum(Object click) throws Exception {
        // 复制微信
        if (TextUtils.isEmpty(weChatNum)) {
            // An empty or not yet loaded WeChat ID makes the copy do nothing, and no toast is
            // shown.
            return;
        }
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is given a null label, and only the plain WeChat text is copied.
        ClipData clipData = ClipData.newPlainText(null, weChatNum);
        cmb.setPrimaryClip(clipData);
        MGToast.showShortToast(mContext, "复制成功");
    }

    public void onCallPhoneClicked(Object click) throws Exception {
        callPhone(phoneNum);
    }

    @Override
    public void onLazyInited() {
        showLoading();
        getCustomerInfoData();
    }

    private void getCustomerInfoData() {
        if (null != presenter) {
            presenter.getCustomerInfoData(customerId);
        }
    }

    @SuppressLint("CheckResult")
    public void callPhone(String phone) {
        // Both CALL_PHONE and READ_PHONE_STATE are requested. The answer arrives later in
        // onPhoneDialPermissionResult, and the returned subscription is not stored, as the
        // annotation above acknowledges.
        RxPermissionUtils.applyPermissions(getContext(), "拨打电话", Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE).subscribe(granted -> onPhoneDialPermissionResult(phone, granted));
    }

    public void onPhoneDialPermissionResult(String phone, Boolean granted) throws Exception {
        // The number is dialed only after permission is granted. A refusal only shows a toast
        // asking the user to allow calls.
        if (granted) {
            PhoneUtils.dial(phone);
        } else {
            MGToast.showShortToast(mContext, "请您设置访问拨打电话权限");
        }
    }

    @Override
    public void onGetCustomerInfoDataSuccess(HomeCustomerInfoViewData info) {
        if (info == null) {
            return;
        }
        // Both values are stored before any view checks, so the click handlers get them even when
        // a text view is missing.
        phoneNum = info.getMobile();
        weChatNum = info.getWx();
        // 手机号码
        if (tvPhone != null) {
            tvPhone.setText(info.getMobile());
        }
        // 微信号
        if (tvWeChatNum != null && !TextUtils.isEmpty(info.getWx())) {
            tvWeChatNum.setText(info.getWx());
        } else {
            ivWechatCopy.setVisibility(View.GONE);
        }
        // 性别
        if (tvSex != null && !TextUtils.isEmpty(info.getSex())) {
            // Sex is a string code. "1" shows 男 and any other non-empty value shows 女, while an
            // empty value leaves the view as laid out.
            if (TextUtils.equals(info.getSex(),"1")) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
        }
        // 年龄
        if (tvAge != null && info.getAge()>0) {
            tvAge.setText(String.valueOf(info.getAge()));
        }
        // 地址
        if (tvAddress != null && !TextUtils.isEmpty(info.getArea())) {
            tvAddress.setText(info.getArea());
        }
        // The content layer is shown only for a non-null result. A null info returns early and
        // leaves the loading state in place.
        showContent();
    }

    @Override
    public void onGetCustomerInfoDataFailed(String msg) {
        // A failed load only shows the message passed in by the presenter.
        MGToast.showShortToast(mContext, msg);
    }
}
