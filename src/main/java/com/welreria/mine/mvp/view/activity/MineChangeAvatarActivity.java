/*
 * Shows the avatar and replaces it with a picture picked from the album. initData runs the Dagger
 * injection first, then the ARouter injection of avatar_path, and then attaches this page as the
 * presenter's view. A pick leads to updateAvatar, which shows the loading and uploads the picture.
 * onUpLoadSuccess records the returned URL in uploadedAvatar and asks modifyAvatarInfo to save it.
 * hideLoading ends every path: a URL still in uploadedAvatar becomes avatarPath, because
 * onUpLoadFailed clears it first on any failure. For example, an upload returning U followed by a
 * successful change sets avatarPath to U and shows it. A failed change clears U, so the old avatar
 * is reloaded.
 */
package com.welreria.mine.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.picker.MGPicker;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.loading.Loading;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.mine.BusinessProvider;
import com.welreria.mine.R;
import com.welreria.mine.di.component.DaggerMinePageComponent;
import com.welreria.mine.mvp.contract.MineUpdateUserInfoContract;
import com.welreria.mine.util.MineLoadPhotoUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The consultant's avatar, opened from the Mine tab with its URL under "avatar_path": a picture
 * picked from the album is uploaded and becomes the avatar.
 */
@Route(path = "/MineModule/showChangeAvatarPage")
public class MineChangeAvatarActivity extends BaseAppActivity implements MineUpdateUserInfoContract.MineUpdateUserInfoView {

    /**
     * Filled by DaggerMinePageComponent in initData; it must be set before the presenter is
     * attached to this page.
     */
    @Inject
    MineUpdateUserInfoContract.MineUpdateUserInfoPresenter presenter;

    /**
     * The avatar as the profile holds it.
     */
    @Autowired(name = "avatar_path")
    String avatarPath;

    /**
     * The uploaded picture while the profile is being changed to it.
     */
    private String uploadedAvatar;

    private ImageView ivAvatar;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.mine_activity_change_avatar;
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
        // This must come before onSubscribe, which calls the injected presenter.
        DaggerMinePageComponent.builder()
                .mineBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);

        // Fills avatarPath from the route extras; setUpView loads it, so the injection must have
        // run by then.
        ARouter.getInstance().inject(this);

        presenter.onSubscribe(this);
    }

    @Override
    protected void setUpView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        ((TextView) findViewById(R.id.tv_title)).setText("个人头像");
        TextView tvTitleMenu = findViewById(R.id.tv_title_menu);
        tvTitleMenu.setText("更换");
        RxUtils.clicks(findViewById(R.id.iv_back), 1000, this::onBackClick);
        RxUtils.clicks(tvTitleMenu, 1000, this::onPickClick);
        MineLoadPhotoUtils.loadPic(this, ivAvatar, avatarPath);
    }

    public void onBackClick(Object obj) throws Exception {
        finish();
    }

    /**
     * 从相册选择: the picker answers in onActivityResult.
     */
    public void onPickClick(Object obj) throws Exception {
        // The picker answers through onActivityResult, not through a callback.
        MGPicker.getInstance().fromAlbum().usePhoto(false).forResult(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores any result that is not a picker answer, including a result with no data.
        if (data == null || requestCode != LibMediaKeyCodeConstants.PICKER_IMAGE
                || resultCode != LibMediaKeyCodeConstants.RESULT_PICKER_IMAGE) {
            return;
        }
        // Only the first picked item is used; an empty or missing list leaves the avatar
        // unchanged.
        ArrayList<Media> picked = data.getParcelableArrayListExtra(MGPicker.EXTRA_SELECT_RESULT);
        if (picked != null && !picked.isEmpty()) {
            presenter.updateAvatar(this, picked.get(0).getPath());
        }
    }

    @Override
    public void onUpLoadSuccess(String avatarUrl) {
        // Set before the change is requested, so hideLoading can tell that the whole change
        // succeeded.
        uploadedAvatar = avatarUrl;
        presenter.modifyAvatarInfo(avatarUrl);
    }

    @Override
    public void onUpLoadFailed(String path) {
        // Cleared before the presenter calls hideLoading, so a failure in either step leaves
        // avatarPath as it was.
        uploadedAvatar = null;
        MGToast.showShortToast(this, "头像修改失败");
    }

    @Override
    public void showLoading() {
        Loading.show(this);
    }

    /**
     * The change has ended: the page shows the avatar the profile now holds.
     */
    @Override
    public void hideLoading() {
        Loading.dismiss(this);
        // A non-null value here means both the upload and the profile change succeeded.
        if (uploadedAvatar != null) {
            avatarPath = uploadedAvatar;
            uploadedAvatar = null;
            MGToast.showShortToast(this, "修改成功");
        }
        // Reloads the picture even after a failure, so the page always shows the avatar the
        // profile holds.
        MineLoadPhotoUtils.loadPic(this, ivAvatar, avatarPath);
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        // Detaches the page from the presenter before the activity is torn down.
        presenter.onUnSubscribe();
        super.onDestroy();
    }
}
