/*
 * Shows a list of submitted material files passed in as a JSON route argument. The user marks each
 * file as passed ("Y") or failed ("N") and picks a failure cause from a dialog. The user then
 * sends the whole list to the injected presenter as one update request. List items are changed in
 * place, and `currentIndex` links a row's cause tap to the dialog's later callback. The submit
 * button is enabled only while some item is "N" with a cause. The presenter's success or failure
 * callback closes the page or shows the error.
 */
package com.welreria.service.mvp.view.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.dto.ServiceUpdatePurchaseRequest;
import com.welreria.service.model.vo.ServiceMaterialPurchaseViewData;
import com.welreria.service.mvp.contract.ServiceMaterialContract;
import com.welreria.service.mvp.view.delegate.ServiceNotPassDelegate;
import com.welreria.service.mvp.view.widget.dialog.ServiceNotPassCauseDialog;
import com.welreria.service.mvp.view.widget.dialog.ServiceSubmitMaterialStatusDialog;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @desc: 不通过材料提交页面
 */
@Route(path = CustomerServiceRouteProviderImpl.NOT_PASS_MATERIAL_PAGE_PATH)
public class ServiceNotPassMaterialActivity extends BaseAppActivity implements BaseQuickAdapter.OnItemChildClickListener, ServiceSubmitMaterialStatusDialog.DialogItemOnClick, ServiceMaterialContract.ServiceMaterialView {

    /**
     * Filled by the Dagger component in `initData`; every use is null-checked, so a missing
     * injection just skips the calls.
     */
    @Inject
    ServiceMaterialContract.ServiceMaterialPresenter presenter;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 不通过材料列表
     */
    private RecyclerView rvNotPass;

    /**
     * Enabled and restyled only by `updateButtonStatus`, so its state follows the current list
     * contents.
     */
    private Button btnSubmit;


    /**
     * 是否可提交不通过材料
     */
    private boolean isNotPassStatus = false;

    /**
     * 数据类
     */
    private ServiceMaterialPurchaseViewData data;
    /**
     * Holds the same item objects parsed from `dataString`; clicks and dialog choices edit these
     * objects directly, and `getUpdateMaterial` reads them back.
     */
    private RecyclerMultiItemTypeAdapter<ServiceMaterialPurchaseViewData.SwapExaminationFiles> adapter;

    /**
     * 原因
     */
    private ServiceNotPassCauseDialog dialog;
    /**
     * The row whose cause button was tapped last; `onItemClick` writes the chosen cause to this
     * row, so it must be set before the dialog shows.
     */
    private int currentIndex;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_not_pass_material;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void setUpView() {
        // Autowired fields must be injected here, before `dataString` is parsed two lines below.
        ARouter.getInstance().inject(this);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        rvNotPass = findViewById(R.id.rv_not_pass);
        btnSubmit = findViewById(R.id.btn_submit);
        TypeToken<ServiceMaterialPurchaseViewData> typeToken = new TypeToken<ServiceMaterialPurchaseViewData>() {
        };
        // Everything after this uses `data`, so the list, button state and request fields all come
        // from this route JSON.
        data = GsonUtils.fromJson(dataString,typeToken.getType());

        setTitleStyle();
        initRecyclerView();
        // Must run after `initRecyclerView`, because it reads the adapter's data.
        updateButtonStatus();

        //返回按钮
        RxUtils.clicks(ivBack, 1000, (Object object) -> {
            finish();
        });

        //确定按钮
        RxUtils.clicks(btnSubmit, 1000, (Object object) -> {
            submit();
        });
    }


    private void submit() {
        // First marks every "N" item that has no cause, then blocks the request if any item still
        // shows a reminder. For example, with items Y, N without a cause and N with a cause, the
        // second item gets a reminder and nothing is sent.
        List<ServiceMaterialPurchaseViewData.SwapExaminationFiles> newData = adapter.getData();
        for (int i = 0; i < newData.size(); i++) {
            if ("N".equals(newData.get(i).getExaminationStatus()) && TextUtils.isEmpty(newData.get(i).getNote())) {
                newData.get(i).setShowRemind(true);
            }
        }
        // Refreshes all rows so the new reminder flags become visible.
        adapter.notifyDataSetChanged();
        //状态=> true   提交不通过材料
        isNotPassStatus = true;
        // Reminder flags also clear when a row is set back to "Y" or gets a cause, so this check
        // reflects the latest edits.
        for (int i = 0; i < newData.size(); i++) {
            if (newData.get(i).isShowRemind()) {
                //状态=>  false  不提交不通过材料，提示请选择原因
                isNotPassStatus = false;
            }
        }

        if (isNotPassStatus) {
            getUpdateMaterial();
        }
    }

    //orderNo
    @Autowired
    String orderNo;

    /**
     * Holds the JSON of `ServiceMaterialPurchaseViewData` that fills the list; it is parsed in
     * `setUpView`.
     */
    @Autowired(name = "dataString")
    String dataString;

    /**
     * Builds one request entry for each adapter item, in list order, so the server gets every file
     * and not just the failed ones.
     */
    private void getUpdateMaterial() {
        List<ServiceMaterialPurchaseViewData.SwapExaminationFiles> adapterData = adapter.getData();
        List<ServiceUpdatePurchaseRequest.SwapSingleParamList> swapSingleParamLists = new ArrayList<>();
        for (int i = 0; i < adapterData.size(); i++) {
            // The cause is non-empty here, so `getNoteLetter` never gets an empty or null note.
            if ("N".equals(adapterData.get(i).getExaminationStatus()) && !TextUtils.isEmpty(adapterData.get(i).getNote())) {
                ServiceUpdatePurchaseRequest.SwapSingleParamList swapSingleParamList = new ServiceUpdatePurchaseRequest.SwapSingleParamList();
                swapSingleParamList.setExaminationFileName(adapterData.get(i).getExaminationFileName());
                swapSingleParamList.setExaminationFileType(adapterData.get(i).getExaminationFileType());
                swapSingleParamList.setMultipartFileUrl(adapterData.get(i).getExaminationFile());
                swapSingleParamList.setNote(getNoteLetter(adapterData.get(i).getNote()));
                swapSingleParamList.setPhotoId(adapterData.get(i).getPhotoId());
                swapSingleParamList.setRfStatus(adapterData.get(i).getExaminationStatus());
                swapSingleParamList.setDriverLicensePersons(data.getDriverLicensePersons());
                swapSingleParamLists.add(swapSingleParamList);
            } else {
                // Every other item is sent as passed, with an empty note and status "Y".
                ServiceUpdatePurchaseRequest.SwapSingleParamList swapSingleParamList = new ServiceUpdatePurchaseRequest.SwapSingleParamList();
                swapSingleParamList.setExaminationFileName(adapterData.get(i).getExaminationFileName());
                swapSingleParamList.setExaminationFileType(adapterData.get(i).getExaminationFileType());
                swapSingleParamList.setMultipartFileUrl(adapterData.get(i).getExaminationFile());
                swapSingleParamList.setNote("");
                swapSingleParamList.setPhotoId(adapterData.get(i).getPhotoId());
                swapSingleParamList.setRfStatus("Y");
                swapSingleParamList.setDriverLicensePersons(data.getDriverLicensePersons());
                swapSingleParamLists.add(swapSingleParamList);
            }
        }

        ServiceUpdatePurchaseRequest request = new ServiceUpdatePurchaseRequest();
        request.setSwapSingleParamList(swapSingleParamLists);
        // `orderNo` comes from the route arguments; if it was not passed, the request carries
        // null.
        request.setOrderNo(orderNo);
        if (null != presenter)
            presenter.updateMaterialPurchaseData(request);
    }


    /**
     * Maps the cause text, or a code already stored, to its letter code. For example, "图片不清晰" or
     * "A" gives "A", and any other text gives "".
     */
    private String getNoteLetter(String note) {
        if (note.equals("图片不清晰") || note.equals("A")) {
            return "A";
        } else if (note.equals("材料类型不符合") || note.equals("B")) {
            return "B";
        } else {
            return "";
        }
    }

    /**
     * Resets the button to disabled first, then enables it if any item is "N" with a cause. An
     * empty list leaves it disabled.
     */
    private void updateButtonStatus() {
        List<ServiceMaterialPurchaseViewData.SwapExaminationFiles> adapterData = adapter.getData();
        btnSubmit.setEnabled(false);
        btnSubmit.setBackground(btnSubmit.getContext().getResources().getDrawable(R.drawable.service_shape_no_update_configure_button_bg));
        for (int i = 0; i < adapterData.size(); i++) {
            if ("N".equals(adapterData.get(i).getExaminationStatus()) && !TextUtils.isEmpty(adapterData.get(i).getNote())) {
                btnSubmit.setEnabled(true);
                btnSubmit.setBackground(btnSubmit.getContext().getResources().getDrawable(R.drawable.service_draw_round_btn_sign_bg));
            }
        }
    }

    @Override
    public void onUpdatePurchaseDataSuccess() {
        // Only a stored review answers 11111 and closes the page; a failure keeps it open.
        setResult(11111);
        finish();
    }

    @Override
    public void onUpdatePurchaseDataFailed(String err) {
        // The page stays open with its edits, so the user can submit again.
        MGToast.showShortToast(mContext, err);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //绑定数据
        adapter = new RecyclerMultiItemTypeAdapter<ServiceMaterialPurchaseViewData.SwapExaminationFiles>();
        //单一类型
        adapter.addItemType(new ServiceNotPassDelegate());
        // The delegate renders every row with the same layout, and its child views `rl_onClick`
        // and `rl_is_message_show` drive `onItemChildClick`.
        adapter.setNewData(data.getSwapExaminationFiles());
        rvNotPass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvNotPass.setAdapter(adapter);

        // Child taps inside rows are routed to this activity.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        // Injects the presenter and then subscribes this view to it, so its callbacks can reach
        // the page.
        DaggerServicePageComponent.builder()
                .serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);
        ARouter.getInstance().inject(this);
        if (null != presenter)
            presenter.onSubscribe(this);
    }


    /**
     * 设置标题样式
     * 字体大小
     */
    private void setTitleStyle() {
        tvTitle.setText(R.string.service_not_pass_material_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter passed in, which is the same one built in `initRecyclerView`.
        ServiceMaterialPurchaseViewData.SwapExaminationFiles swapExaminationFiles = (ServiceMaterialPurchaseViewData.SwapExaminationFiles) adapter.getItem(position);
        if (view.getId() == R.id.rl_onClick) {
            // Setting a failed item back to passed clears its cause and reminder. Marking an item
            // as failed keeps any earlier cause.
            if ("N".equals(swapExaminationFiles.getExaminationStatus())) {
                swapExaminationFiles.setExaminationStatus("Y");
                swapExaminationFiles.setNote("");
                swapExaminationFiles.setShowRemind(false);
            } else {
                swapExaminationFiles.setExaminationStatus("N");
            }
            // The button may change state, because an "N" item with a cause may have been added or
            // removed.
            updateButtonStatus();
            adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.rl_is_message_show) {
            // Stored so `onItemClick` knows which row to update once a cause is chosen.
            currentIndex = position;
            // The dialog is created once and reused, and it is not shown twice if it is already
            // open.
            if (dialog == null) {
                dialog = new ServiceNotPassCauseDialog(this);
            }
            dialog.setDialogItemOnClick(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onItemClick(String cause) {
        // Picking a cause also marks the item as failed and clears its reminder, so the row is
        // ready for submit.
        ServiceMaterialPurchaseViewData.SwapExaminationFiles swapExaminationFiles = adapter.getItem(currentIndex);
        swapExaminationFiles.setNote(cause);
        swapExaminationFiles.setShowRemind(false);
        swapExaminationFiles.setExaminationStatus("N");
        updateButtonStatus();
        adapter.notifyItemChanged(currentIndex);
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes before the base class tears down the page, so the presenter stops calling
        // back into this destroyed view.
        if (null != presenter)
            presenter.onUnSubscribe();
        super.onDestroy();
    }


}
