/*
 * Settings page opened by route. It shows the local cache size, clears the cache, opens the user
 * agreement and privacy policy as web pages, and logs out after a confirmation dialog. initData
 * builds the page component and injects the presenter, then attaches this view to it.
 * notifyCacheSize calls the presenter without a null check, so injection must come first. A long
 * press on the title opens an environment-switch dialog, and onDestroy detaches the presenter.
 */
package com.welreria.mine.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.util.RxUtils;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.mine.BusinessProvider;
import com.welreria.mine.R;
import com.welreria.mine.config.MineUrlConfig;
import com.welreria.mine.di.component.DaggerMinePageComponent;
import com.welreria.mine.model.vo.UserInfoViewData;
import com.welreria.mine.mvp.contract.MineContract;
import com.welreria.mine.mvp.view.widget.dialog.LogoutDialog;
import com.welreria.mine.mvp.view.widget.dialog.SwitchEvnDialog;
import com.welreria.mine.util.ARouteSkipUtils;
import com.welreria.mine.util.DataCleanManager;
import com.welreria.mine.util.LoginUtils;

import javax.inject.Inject;

@Route(path = "/MineModule/showSettingPage")
public class MineSettingActivity extends BaseAppActivity implements MineContract.MineView {

    /**
     * Set by the page component in initData and null before that.
     */
    @Inject
    MineContract.MinePresenter presenter;

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvCacheSize;
    /**
     * Created on the first logout tap and reused afterwards.
     */
    LogoutDialog dialog;
    private SwitchEvnDialog switchEvnDialog;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.mine_activity_mine_setting;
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

        // A new page component for each activity, built from the shared business component.
        DaggerMinePageComponent.builder()
                .mineBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);

        ARouter.getInstance().inject(this);

        if (null != presenter) {
            // Attaches this view so presenter results come back through the MineView callbacks.
            // onDestroy undoes this.
            presenter.onSubscribe(this);
        }
    }

    @Override
    protected void setUpView() {

        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        // Must run after tvCacheSize is looked up. Otherwise the null check in notifyCacheSize
        // skips the update.
        notifyCacheSize();
        initTitleBar();
        RxUtils.clicks(findViewById(R.id.tv_logout), 1000, this::onLogoutClick);
        RxUtils.clicks(findViewById(R.id.rl_clean_cache), 1000, this::onCleanCacheClick);
        // Static method references work here because these handlers ignore their argument and need
        // no instance.
        RxUtils.clicks(findViewById(R.id.tv_user_agreement), 1000, MineSettingActivity::openUserAgreement);
        RxUtils.clicks(findViewById(R.id.tv_privacy_policy), 1000, MineSettingActivity::openPrivacyPolicy);

        findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSwitchEvnDialog();
                // Returning false leaves the long press unconsumed, so Android may still deliver a
                // normal click to the title when the finger lifts.
                return false;
            }
        });
    }

    /**
     * 退出
     *
     * @param obj
     */
    public void onLogoutClick(Object obj) throws Exception {
        showLogoutDialog();
    }

    /**
     * 打开用户协议与条款
     *
     * @param obj
     */
    static void openUserAgreement(Object obj) throws Exception {
        ARouteSkipUtils.openWebViewPage(MineUrlConfig.getUserAgreementUrl(), "true", "用户协议与条款");
    }

    /**
     * 打开隐私协议
     *
     * @param obj
     */
    static void openPrivacyPolicy(Object obj) throws Exception {
        ARouteSkipUtils.openWebViewPage(MineUrlConfig.getPrivacyPolicyUrl(), "true", "隐私政策");
    }

    /**
     * 清除缓存
     *
     * @param obj
     */
    public void onCleanCacheClick(Object obj) throws Exception {
        cleanCache();
    }

    /**
     * Description : 标题管理
     */
    private void initTitleBar() {
        tvTitle.setText("设置");
        if (null != ivBack) {
            RxUtils.clicks(ivBack, 1000, this::onBackClick);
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
     * 修改页面缓存大小
     */
    public void notifyCacheSize() {
        if (null != tvCacheSize) {
            // Shows whatever string the presenter formats. The presenter is not null-checked here,
            // so this must not run before injection.
            tvCacheSize.setText(presenter.getCacheSize());
        }
    }

    private void showLogoutDialog() {
        // The dialog and its listener are built once, and later taps only show it again.
        if (null == dialog) {
            dialog = new LogoutDialog(this);
            dialog.setLogoutClick(new LogoutDialog.OnLogoutClick() {
                @Override
                public void onLogoutClick() {
                    // Loading starts before the request. hideLoading in this class only calls the
                    // empty interface default.
                    showLoading();
                    if (null != presenter) {
                        presenter.logout();
                    }
                }
            });
        }
        // Prevents calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    final void showSwitchEvnDialog() {
        if (switchEvnDialog == null) {
            switchEvnDialog = new SwitchEvnDialog(this);
            switchEvnDialog.setOnClickListener(new SwitchEvnDialog.OnClickListener() {
                @Override
                public void onCancelClick() {
                    switchEvnDialog.dismiss();
                }

                @Override
                public void onConfirmClick() {

                }
            });
        }

        if (switchEvnDialog != null && !switchEvnDialog.isShowing()) {
            switchEvnDialog.show();
        }
    }

    /**
     * 清理本地缓存
     */
    private void cleanCache() {
        try {
            // An empty size string means there is nothing to clear, so the method returns with no
            // toast.
            if (TextUtils.isEmpty(DataCleanManager.getTotalCacheSize(mContext))) {
                return;
            }

            if (DataCleanManager.clearAllCache(mContext)) {
                showLongToast(getString(R.string.mine_setting_clear_cache_success));
                // Reads the size again from the presenter so the label matches the cache after
                // clearing.
                notifyCacheSize();
            } else {
                showLongToast(getString(R.string.mine_setting_clear_cache_fail));
            }
        } catch (Exception e) {
            // An exception while sizing or clearing is only logged, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Opens the login flow after a successful logout. This activity itself is not finished
        // here.
        LoginUtils.gotoLogin();
    }

    @Override
    protected void onDestroy() {
        // Releases the status-bar setup from setStatusBar before the presenter is detached and the
        // base class tears down.
        ImmersionBar.with(this).destroy();
        if (null != presenter) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        MineContract.MineView.super.hideLoading();
    }

    /**
     * These overrides only call the empty interface defaults, so user-info results and failures
     * cause no visible change on this page.
     */
    @Override
    public void onGetUserInfoSuccess(UserInfoViewData userInfo) {
        MineContract.MineView.super.onGetUserInfoSuccess(userInfo);
    }

    @Override
    public void onModifyUserInfoSuccess(UserInfoViewData userInfo) {
        MineContract.MineView.super.onModifyUserInfoSuccess(userInfo);
    }

    @Override
    public void onShowFailed(String message) {
        MineContract.MineView.super.onShowFailed(message);
    }
}
