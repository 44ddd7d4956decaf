/*
 * Edit page for the user's WeChat ID, opened by route with the current value in the "name" extra.
 * The field is prefilled from that value. Tapping the title menu trims the input and rejects it if
 * it is empty. If the input is unchanged the page closes without a request; otherwise a modify
 * request goes to the presenter. On success the view callback shows a toast and closes the page.
 * setUpView relies on weChatName having been bound by the ARouter injection in initData.
 */
package com.welreria.mine.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.mine.BusinessProvider;
import com.welreria.mine.R;
import com.welreria.mine.di.component.DaggerMinePageComponent;
import com.welreria.mine.model.dto.ModifyUserInfoRequest;
import com.welreria.mine.model.vo.UserInfoViewData;
import com.welreria.mine.mvp.contract.MineContract;

import javax.inject.Inject;

@Route(path = "/MineModule/showModifyWeChatNamePage")
public class MineSettingWeChatNameActivity extends BaseAppActivity implements MineContract.MineView {

    @Inject
    MineContract.MinePresenter presenter;

    private TextView tvTitle;
    private TextView tvTitleMenu;
    private ImageView ivBack;
    private EditText etWeChatName;
    private ImageView ivClear;
    /**
     * Bound from the route's "name" extra by the ARouter inject call in initData, and left null if
     * the caller did not pass it.
     */
    @Autowired(name = "name")
    String weChatName;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.mine_activity_mine_setting_wechat_name;
    }

    @Override
    protected void setStatusBar() {
        View titleView = findViewById(R.id.view_space);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .titleBar(titleView)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {

        DaggerMinePageComponent.builder()
                .mineBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);

        // Fills weChatName. Without this call the field stays unset and the edit box starts empty.
        ARouter.getInstance().inject(this);

        if (null != presenter) {
            presenter.onSubscribe(this);
        }
    }

    @Override
    protected void setUpView() {

        tvTitle = findViewById(R.id.tv_title);
        tvTitleMenu = findViewById(R.id.tv_title_menu);
        ivBack = findViewById(R.id.iv_back);
        etWeChatName = findViewById(R.id.et_wechat_name);
        ivClear = findViewById(R.id.iv_clear);
        // Prefills only when a value arrived, so a missing or empty extra leaves the box
        // untouched.
        if (!TextUtils.isEmpty(weChatName)) {
            etWeChatName.setText(weChatName);
        }
        initTitleBar();
    }

    /**
     * Description : 标题管理
     */
    private void initTitleBar() {
        tvTitle.setText("设置微信ID");
        tvTitleMenu.setText("完成");
        if (null != ivBack) {
            RxUtils.clicks(ivBack, 1000, this::onBackClick);
        }
        if (null != tvTitleMenu) {
            RxUtils.clicks(tvTitleMenu, 1000, this::onSubmitClick);
        }

        if (null != ivClear) {
            RxUtils.clicks(ivClear, 1000, this::onClearClick);
        }
    }

    /**
     * 返回
     *
     * @param obj
     */
    public void onBackClick(Object obj) throws Exception {
        finish();
    }

    /**
     * 提交微信修改
     *
     * @param obj
     */
    public void onSubmitClick(Object obj) throws Exception {
        modifyWeChatName();
    }

    /**
     * 清空微信
     *
     * @param obj
     */
    public void onClearClick(Object obj) throws Exception {
        if (null != etWeChatName) {
            // Empties the existing text buffer. Nothing is sent until the user taps the menu to
            // submit.
            etWeChatName.getText().clear();
        }
    }


    /**
     * 修改微信
     */
    private void modifyWeChatName() {
        if (null == etWeChatName) {
            return;
        }
        // Trimmed before the checks. For example, "  abc " becomes "abc", so input of only spaces
        // counts as empty and padding alone is not a change.
        String name = etWeChatName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            MGToast.showShortToast(mContext, "微信ID不能设置为空");
            return;
        } else if (TextUtils.equals(weChatName, name)) {
            finish();
            return;
        }
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        // Only the name is set, and the request's other fields keep their defaults.
        request.setName(name);
        if (null != presenter) {
            // The result comes back through onModifyUserInfoSuccess. onShowFailed keeps the empty
            // default on this page, so a failed request leaves the page open with no message.
            presenter.modifyUserInfo(request);
        }
    }

    @Override
    public void onModifyUserInfoSuccess(UserInfoViewData userInfo) {
        MGToast.showShortToast(mContext, "修改成功");
        // Closing only on success keeps the typed value on screen when no success callback
        // arrives.
        finish();
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        if (null != presenter) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }

    /**
     * These overrides only call the empty interface defaults.
     */
    @Override
    public void hideLoading() {
        MineContract.MineView.super.hideLoading();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoViewData userInfo) {
        MineContract.MineView.super.onGetUserInfoSuccess(userInfo);
    }

    @Override
    public void onLogoutSuccess() {
        MineContract.MineView.super.onLogoutSuccess();
    }

    @Override
    public void onShowFailed(String message) {
        MineContract.MineView.super.onShowFailed(message);
    }
}
