/*
 * Shows a user's profile (name, mobile, WeChat name, email, department with position, avatar)
 * fetched through an injected presenter that reports back via the MineView callbacks. initData
 * injects the presenter and subscribes this view, initView binds the views and click handlers, and
 * onDestroyView unsubscribes. The last successful result is cached so the edit pages can be opened
 * prefilled. A fetch happens on lazy init and again each time the page becomes visible after that.
 */
package com.welreria.mine.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.loading.Loading;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.rm.lib.basemodule.route.RouterManager;
import com.welreria.mine.BusinessProvider;
import com.welreria.mine.R;
import com.welreria.mine.di.component.DaggerMinePageComponent;
import com.welreria.mine.model.vo.UserInfoViewData;
import com.welreria.mine.mvp.contract.MineContract;
import com.welreria.mine.util.MineLoadPhotoUtils;

import javax.inject.Inject;

@Route(path = "/MineModule/showMinePage")
public class MineFragment extends BaseAppFragment implements MineContract.MineView
{

    /**
     * Filled by the Dagger injection in initData, so it stays null until then; every use is
     * null-checked.
     */
    @Inject
    MineContract.MinePresenter presenter;

    private TextView tvMobile, tvUserName, tvDepartment, tvEmail, tvWeChatName;
    private RelativeLayout rlSettingWeChatName, rlChangeAvatar;
    private ImageView ivAvatar, ivSetting;
    /**
     * Kept so the status bar setup can be destroyed in onDestroyView.
     */
    private ImmersionBar immersionBar;

    // 用户信息数据
    private UserInfoViewData userInfoViewData;

    // 是否初次加载
    private boolean isFirstLoad = true;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    protected void initData() {
        // The component depends on the module-wide business component from BusinessProvider, so
        // that must exist before this fragment initialises data.
        DaggerMinePageComponent
                .builder()
                .mineBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);

        // Subscribing here pairs with onUnSubscribe in onDestroyView; the presenter's callbacks
        // reach this view only between the two.
        if(null != presenter)
            presenter.onSubscribe(this);
    }

    @Override
    protected void initView() {

        ivAvatar = getView().findViewById(R.id.iv_avatar);
        tvUserName = getView().findViewById(R.id.tv_user_name);
        tvMobile = getView().findViewById(R.id.tv_mobile);
        tvWeChatName = getView().findViewById(R.id.tv_wechat_name);
        tvDepartment = getView().findViewById(R.id.tv_department);
        rlSettingWeChatName = getView().findViewById(R.id.rl_setting_wechat_name);
        rlChangeAvatar = getView().findViewById(R.id.rl_change_avatar);
        tvEmail = getView().findViewById(R.id.tv_email);
        ivSetting = getView().findViewById(R.id.iv_setting);

        // 设置沉浸式状态栏
        setImmersionBar();

        initOnClick();
    }

    @Override
    public void onLazyInited() {
        // 获取用户数据
        getUserInfo();
    }

    /**
     * The first call only clears the flag, because onLazyInited already made the first fetch. Each
     * later call fetches again, so returning from the WeChat name or avatar page shows the edited
     * values.
     */
    @Override
    public void onSupportVisible() {
        if(isFirstLoad){
            // 是否初次加载
            isFirstLoad = false;
        } else {
            // 获取用户数据
            getUserInfo();
        }
    }

    private void getUserInfo(){
        if(null != presenter)
            presenter.getUserInfo();
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setImmersionBar() {
        View titleBar = getView().findViewById(R.id.rl_title_bar);

        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black)
                .titleBar(titleBar)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Each handler is attached only if its view was found. Before the first successful fetch
     * userInfoViewData is null, so the edit pages receive an empty Bundle.
     */
    private void initOnClick() {
        if(null != rlSettingWeChatName)
            RxUtils.clicks(rlSettingWeChatName,1000L, click -> {
                Bundle bundle = new Bundle();
                if(null != userInfoViewData)
                    bundle.putString("name", userInfoViewData.getWeChatName());
                // The current WeChat name travels under the key "name" for the target page to
                // prefill.
                RouterManager.getInstance().navigation("/MineModule/showModifyWeChatNamePage", bundle);
            });
        if(null != rlChangeAvatar)
            RxUtils.clicks(rlChangeAvatar,1000L, click -> {
                Bundle bundle = new Bundle();
                if(null != userInfoViewData)
                    bundle.putString("avatar_path", userInfoViewData.getAvatar());
                // The current avatar value travels under the key "avatar_path".
                RouterManager.getInstance().navigation("/MineModule/showChangeAvatarPage", bundle);
            });
        if(null != ivSetting)
            RxUtils.clicks(ivSetting,1000L, click -> {
                RouterManager.getInstance().navigation("/MineModule/showSettingPage");
            });
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoViewData userInfoViewData) {
        // Cached for the click handlers in initOnClick, replacing any earlier result.
        this.userInfoViewData = userInfoViewData;
        if(null != tvUserName)
            tvUserName.setText(userInfoViewData.getUserName());
        if(null != tvMobile)
            tvMobile.setText(this.userInfoViewData.getMobile());
        if(null != tvWeChatName)
            tvWeChatName.setText(this.userInfoViewData.getWeChatName());
        if(null != tvEmail)
            tvEmail.setText(this.userInfoViewData.getEmail());
        // Department and position are joined by one space, e.g. "Sales" and "Manager" show as
        // "Sales Manager".
        if(null != tvDepartment)
            tvDepartment.setText(this.userInfoViewData.getDepartment() + " " + this.userInfoViewData.getPosition());
        // loadAvatar itself skips loading when ivAvatar or mContext is null.
        MineLoadPhotoUtils.loadAvatar(mContext, ivAvatar, this.userInfoViewData.getAvatar());
    }

    @Override
    public void onShowFailed(String message) {
        MGToast.showShortToast(mContext, message);
    }

    @Override
    public void showLoading() {
        Loading.show(getActivity());
    }

    @Override
    public void hideLoading() {
        Loading.dismiss(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Releases the status bar setup and drops the presenter subscription before the base class
        // tears down the view.
        if(null != immersionBar)
            immersionBar.destroy();
        if(null != presenter)
            presenter.onUnSubscribe();
        super.onDestroyView();
    }

}
