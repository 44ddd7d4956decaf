/*
 * Lets a user ask for a verification code for a phone number and then log in with that phone and
 * code. Both requests go through call, which runs the request on the io scheduler, answers on the
 * main thread and applies the base activity's lifecycle transformer. A failed call shows a toast
 * with the server's message or the error's message. A successful login hands the response data to
 * the login service's saveLogin, then routes to the switcher module's stage path and finishes this
 * page once that route arrives. loginApi is set only in initData, so the buttons rely on it having
 * run.
 */
package com.welreria.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.base.IBaseApplication;
import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;
import com.rm.lib.res.r.route.switchapp.SwitcherRouterConstantsProvider;
import com.welreria.login.R;
import com.welreria.login.api.LoginApi;
import com.welreria.login.bean.bo.QuickLoginResponse;
import com.welreria.login.bean.dto.GetVCodeRequest;
import com.welreria.login.bean.dto.LoginRequest;
import com.welreria.login.constants.LoginRouterConstants;
import com.welreria.login.service.LoginServiceImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 快捷登录: a code is sent to the phone, and the phone with that code logs in.
 */
@Route(path = LoginRouterConstants.LOGIN_ACTIVITY_QUICK_LOGIN)
public class QuickLoginActivity extends BaseAppActivity {

    /**
     * Bound in setUpView; both click handlers read them fresh on each tap.
     */
    private EditText etPhone;
    private EditText etCode;
    private LoginApi loginApi;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.login_activity_quick_login;
    }

    @Override
    protected void initData() {
        // The application object must implement IBaseApplication, or this cast throws
        // ClassCastException.
        loginApi = ((IBaseApplication) getApplication()).getAppComponent().getDataManager().getService(LoginApi.class);
    }

    @Override
    protected void setUpView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        // Each button just starts its request; nothing stops a second tap from sending the same
        // request again while the first is pending.
        findViewById(R.id.btn_get_code).setOnClickListener(v -> getVerifyCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void getVerifyCode() {
        // Trimming means a phone of only spaces counts as empty and is never sent.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MGToast.showShortToast(this, getString(R.string.login_hint_phone));
            return;
        }
        // Success only confirms that the code was sent; the response body is not read.
        call(loginApi.getVerifyCode(new GetVCodeRequest(phone)),
                response -> MGToast.showShortToast(this, getString(R.string.login_code_sent)));
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The phone is checked before the code, so when both are empty only the phone hint is
        // shown.
        if (TextUtils.isEmpty(phone)) {
            MGToast.showShortToast(this, getString(R.string.login_hint_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MGToast.showShortToast(this, getString(R.string.login_hint_code));
            return;
        }
        // The ILoginService found by the router must be LoginServiceImpl for the cast. The login
        // is saved before navigating, so the next module can already read the new token.
        call(loginApi.quickLogin(new LoginRequest(phone, code)), response -> {
            ((LoginServiceImpl) RouterManager.getInstance().getService(ILoginService.class)).saveLogin(response.getData());
            gotoMainTabs();
        });
    }

    private <T> void call(Observable<BaseRFriendResponse<T>> request, Consumer<BaseRFriendResponse<T>> onSuccess) {
        // The server's isSuccess flag decides the outcome, not the transport. A response that
        // arrives with isSuccess false shows its getMsg as a toast and never reaches onSuccess. A
        // thrown error shows its getMessage instead.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToRxLifecycle())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        onSuccess.accept(response);
                    } else {
                        MGToast.showShortToast(this, response.getMsg());
                    }
                }, error -> MGToast.showShortToast(this, error.getMessage()));
    }

    private void gotoMainTabs() {
        SwitcherRouterConstantsProvider provider = RouterManager.getInstance().getService(SwitcherRouterConstantsProvider.class);
        Bundle bundle = new Bundle();
        // Puts "r" under the mode-type key that the switcher provider names, so the stage page
        // gets the mode it needs.
        bundle.putString(provider.getSwitcherExtra().getModeType(), "r");
        RouterManager.getInstance().navigation(provider.getSwitcherModuleStagePath(), bundle, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // The page finishes only when the route arrives, so if navigation fails the login
                // page stays open.
                finish();
            }
        });
    }
}
