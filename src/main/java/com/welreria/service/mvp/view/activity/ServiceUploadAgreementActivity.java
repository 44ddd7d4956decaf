/*
 * Collects agreement pictures in a three-column grid and uploads them in two stages: each picture
 * file first, then one agreement request carrying all their URLs. The pictures list holds the grid
 * rows, with the add slot kept as its last element; picked() is a live view of the rest.
 * Per-picture flags drive the flow: uploadProgress marks a running upload and blocks deletion, url
 * marks a finished one, and uploadState is set on failure and cleared on a new try. Once no upload
 * is running and every picture has a URL, the agreement is sent; its success broadcasts and closes
 * the page.
 */
package com.welreria.service.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.picker.MGPicker;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.ServiceUploadAgreementViewData;
import com.welreria.service.mvp.contract.ServiceUploadFileContract;
import com.welreria.service.mvp.view.adapter.ServiceUploadAgreementAdapter;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The signed agreement's pictures of an order: picked from the album into a grid that ends with
 * the add slot, each removable until sent; "上传" sends each picture not sent yet, then the
 * agreement with their URLs, and tells the other service pages.
 */
@Route(path = CustomerServiceRouteProviderImpl.UPLOAD_AGREEMENT_PAGE_PATH)
public class ServiceUploadAgreementActivity extends BaseAppActivity implements ServiceUploadFileContract.ServiceUploadFileView,
        BaseQuickAdapter.OnItemChildClickListener {

    /** The album's request and answer (MGPicker). */
    private static final int REQUEST_ALBUM = LibMediaKeyCodeConstants.PICKER_IMAGE;
    private static final int RESULT_ALBUM = LibMediaKeyCodeConstants.RESULT_PICKER_IMAGE;

    @Inject
    ServiceUploadFileContract.ServiceUploadFilePresenter presenter;

    @Autowired
    String orderNo;
    @Autowired
    String agreementNo;

    /**
     * The slot added in setUpView stays last because pictures are inserted before it and the slot
     * itself is never removed. Example: [A, B, slot] gives picked() = [A, B] and the slot index 2.
     */
    private final List<ServiceUploadAgreementViewData> pictures = new ArrayList<>();
    private ServiceUploadAgreementAdapter adapter;
    private ImmersionBar immersionBar;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_upload_agreement;
    }

    @Override
    protected void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black).titleBar(findViewById(R.id.view_space)).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        ARouter.getInstance().inject(this);
        presenter.onSubscribe(this);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.service_str_upload_agreement);
        RxUtils.clicks(findViewById(R.id.fl_back), 1000L, o -> finish());
        // The add slot's path holds a drawable resource id as text, not a file path.
        pictures.add(new ServiceUploadAgreementViewData(String.valueOf(R.drawable.service_ic_add_img)));
        adapter = new ServiceUploadAgreementAdapter(this, pictures);
        adapter.setOnItemChildClickListener(this);
        RecyclerView rv = findViewById(R.id.rv_pictures);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
        RxUtils.clicks(findViewById(R.id.btn_upload), 1000L, o -> upload());
    }

    /** The pictures picked, without the add slot. */
    private List<ServiceUploadAgreementViewData> picked() {
        // A view backed by pictures, not a copy, so later changes to pictures show through it.
        return pictures.subList(0, pictures.size() - 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A row is the add slot when it is last. Deletion is refused for the slot and while a
        // picture's upload is running.
        boolean addSlot = position == pictures.size() - 1;
        if (view.getId() == R.id.iv_add_pic && addSlot) {
            MGPicker.getInstance().fromAlbum().usePhoto(false).forResult(this);
        } else if (view.getId() == R.id.iv_delete_pic && !addSlot && !pictures.get(position).uploadProgress) {
            pictures.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked media is inserted just before the slot, in pick order: [A, slot] with B and
        // C picked becomes [A, B, C, slot].
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_ALBUM && data != null) {
            ArrayList<Media> media = data.getParcelableArrayListExtra(MGPicker.EXTRA_SELECT_RESULT);
            if (media != null) {
                for (Media picture : media) {
                    pictures.add(pictures.size() - 1, new ServiceUploadAgreementViewData(picture.getPath()));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the pictures not sent yet; when all are sent, the agreement.
     */
    private void upload() {
        if (picked().isEmpty()) {
            MGToast.showShortToast(mContext, getString(R.string.service_str_upload_select_hint));
            return;
        }
        boolean sending = false;
        // Only pictures with no URL and no running upload are started, so a second press after a
        // partial failure resends just the failed ones.
        for (ServiceUploadAgreementViewData picture : picked()) {
            if (picture.url == null && !picture.uploadProgress) {
                picture.uploadProgress = true;
                picture.uploadState = false;
                presenter.uploadFile(this, picture);
                sending = true;
            }
        }
        adapter.notifyDataSetChanged();
        // With nothing started, every picture is either sent or still uploading;
        // uploadAgreementIfSent sends the agreement only in the first case.
        if (!sending) {
            uploadAgreementIfSent();
        }
    }

    private void uploadAgreementIfSent() {
        List<String> urls = new ArrayList<>();
        // Any picture still without a URL stops the agreement. Otherwise the URLs are joined in
        // grid order, so u1 and u2 become "u1,u2". The list passed on is a copy, so later grid
        // edits do not change it.
        for (ServiceUploadAgreementViewData picture : picked()) {
            if (picture.url == null) {
                return;
            }
            urls.add(picture.url);
        }
        presenter.uploadAgreement(orderNo, agreementNo, new ArrayList<>(picked()), TextUtils.join(",", urls));
    }

    @Override
    public void onUploadFileSuccess(ServiceUploadAgreementViewData viewData) {
        // The presenter has already stored the URL in viewData. The agreement is tried only after
        // the last running upload ends; if any picture failed, its URL is still null and the user
        // must press again.
        viewData.uploadProgress = false;
        adapter.notifyDataSetChanged();
        for (ServiceUploadAgreementViewData picture : picked()) {
            if (picture.uploadProgress) {
                return;
            }
        }
        uploadAgreementIfSent();
    }

    @Override
    public void onUploadFileFailed(String msg, ServiceUploadAgreementViewData viewData) {
        viewData.uploadProgress = false;
        // The URL stays null, so the next press retries this picture.
        viewData.uploadState = true;
        adapter.notifyDataSetChanged();
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onUploadAgreementSuccess(String msg) {
        MGToast.showShortToast(mContext, getString(R.string.service_str_upload_success));
        // The broadcast goes out before finish so the other service pages can refresh.
        presenter.sendAgreementSuccessBroadcast(mContext, true);
        finish();
    }

    @Override
    public void onUploadAgreementFailed(String msg) {
        // Pictures keep their URLs, so pressing again skips the file uploads and only resends the
        // agreement.
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        presenter.onUnSubscribe();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }
}
