/*
 * Shows the material-review page for one service order. The presenter loads a
 * ServiceMaterialPurchaseViewData by order number and calls back into this fragment, which fills a
 * two-column grid with the examination files, maps rfStatus to a status label and joins the names
 * of files marked "N". initData injects the presenter through Dagger, subscribes this view to it
 * and reads the order number, phone and openId written by newInstance. The loaded data is passed
 * on to the material-select page, and back() uses the label and the joined names to choose between
 * a reminder dialog and closing the activity.
 */
package com.welreria.service.mvp.view.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.rm.kit.requestpermission.RxPermissionUtils;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.recycleradapter.OnItemClickListener;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.ServiceMaterialPurchaseViewData;
import com.welreria.service.mvp.contract.ServiceMaterialContract;
import com.welreria.service.mvp.view.delegate.ServiceMaterialPurchaseDelegate;
import com.welreria.service.mvp.view.widget.ServicePurchaseStatusView;
import com.welreria.service.mvp.view.widget.dialog.ServiceRemindSelectMaterialDialog;
import com.welreria.service.mvp.view.widget.dialog.ServiceSubmitMaterialStatusDialog;
import com.welreria.service.util.ServiceARouteSkipUtils;

import java.util.List;

import javax.inject.Inject;

public class ServiceMaterialPurchaseFragment extends BaseAppFragment
        implements ServiceMaterialContract.ServiceMaterialView, ServiceRemindSelectMaterialDialog.DialogItemOnClick {
    private RelativeLayout rlMaterialSelect;
    private RelativeLayout rlMaterialStatusDialog;
    LinearLayout llMaterialNotPass;
    TextView tvMaterialStatus;
    private TextView tvNotPassMaterial;
    private ScrollView svPurchase;
    private RecyclerView rvMaterialPurchase;
    private String orderNo;
    String customerPhone;
    String openId;
    private String notPassMaterial;
    /**
     * Recomputed on every back() call; true means the reminder dialog is shown instead of
     * finishing the activity.
     */
    private boolean isBackUpdateStatus = false;
    /**
     * Created on the first reminder and reused for later ones.
     */
    private ServiceRemindSelectMaterialDialog selectMaterialDialog;
    private RecyclerMultiItemTypeAdapter<ServiceMaterialPurchaseViewData.SwapExaminationFiles> adapter;
    /**
     * Last successful load; null until onGetMaterialPurchaseDataSuccess runs, and serialized to
     * JSON for the material-select page.
     */
    private ServiceMaterialPurchaseViewData data;
    @Inject
    ServiceMaterialContract.ServiceMaterialPresenter presenter;
    ServiceSubmitMaterialStatusDialog dialog;
    /**
     * Separator appended after each failed file name; the trailing one is cut off after joining.
     */
    private static final String PAUSE_SYMBOL="、";
    /**
     * The argument keys written here must match the ones read back in initData.
     */
    public static ServiceMaterialPurchaseFragment newInstance(String orderNo,String phone,String openId) {
        ServiceMaterialPurchaseFragment fragment = new ServiceMaterialPurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("service_order_number", orderNo);
        bundle.putString("service_customer_phone",phone);
        bundle.putString("openId",openId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_fragment_material_purchase;
    }

    @Override
    protected StatusView setStatusView() {
        // Status view whose follow-up contact action dials the customer phone.
        return new ServicePurchaseStatusView(mContext)
                .setFollowClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_fragment_service_follow_contact:
                            callPhone();
                            break;
                    }
                });
    }
    /**
     * Requests the call and phone-state permissions together and dials customerPhone only on a
     * positive result; otherwise a toast asks the user to grant the permission.
     */
    final void callPhone() {
        RxPermissionUtils.applyPermissions(getActivity(), "拨打电话", Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(passed -> {
                    if (passed) {
                        PhoneUtils.dial(customerPhone);
                    } else {
                        MGToast.showShortToast(mContext,"请您设置访问拨打电话权限");
                    }
                });
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected void initView() {
        rlMaterialSelect = getView().findViewById(R.id.rl_material_select);
        rlMaterialStatusDialog =  getView().findViewById(R.id.rl_material_status_dialog);
        llMaterialNotPass = getView().findViewById(R.id.ll_material_not_pass);
        tvMaterialStatus = getView().findViewById(R.id.tv_material_status);
        tvNotPassMaterial =  getView().findViewById(R.id.tv_not_pass_material);
        svPurchase =  getView().findViewById(R.id.sv_purchase);
        rvMaterialPurchase =  getView().findViewById(R.id.rv_material_purchase);
        // Starts the load as soon as the views are bound; the result arrives through the
        // onGetMaterialPurchase callbacks below.
        getMaterialPurchaseData();
        initRecyclerView();
        // Opens the not-passed material page with the order number and the last loaded data as
        // JSON.
        RxUtils.clicks(rlMaterialSelect, 1000L,
                o -> ServiceARouteSkipUtils.openNotPassMaterialPage(getActivity(), orderNo,GsonUtils.toJson(data)));
        // A new status dialog is built on each click, so it always gets the current orderNo.
        rlMaterialStatusDialog.setOnClickListener(new BaseAppActivity.NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog=new ServiceSubmitMaterialStatusDialog(orderNo,getActivity());
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        // Injection must come before onSubscribe, because presenter is null until it runs; the
        // null checks here and elsewhere skip presenter calls if it is still unset.
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        if(null != presenter) {
            presenter.onSubscribe(this);
        }
        if (getArguments() != null) {
            orderNo = getArguments().getString("service_order_number");
            customerPhone=getArguments().getString("service_customer_phone");
            openId=getArguments().getString("openId");
        }
    }

    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new ServiceMaterialPurchaseDelegate());
        rvMaterialPurchase.setAdapter(adapter);
        // Two columns with vertical scrolling turned off, so the outer ScrollView scrolls the
        // whole page.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMaterialPurchase.setLayoutManager(layoutManager);
        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener<List<ServiceMaterialPurchaseViewData.SwapExaminationFiles>>() {
            @Override
            public void onItemClick(List<ServiceMaterialPurchaseViewData.SwapExaminationFiles> item, int position, RecyclerView.ViewHolder holder, View view, View nestedView) {

            }
        });
    }

    @Override
    public void onGetMaterialPurchaseDataSuccess(ServiceMaterialPurchaseViewData material) {
        // Replaces the grid items and keeps the data for the material-select page and for back().
        adapter.setNewData(material.getSwapExaminationFiles());
        data=material;
        // rfStatus 0 to 3 map to uncommitted, under review, passed and not passed; only 3 shows
        // the not-passed row, and any other value leaves the label and row as they were.
        if(0==material.getRfStatus()){
            tvMaterialStatus.setText(R.string.service_uncommitted);
            llMaterialNotPass.setVisibility(View.GONE);
        }else if(1==material.getRfStatus()){
            tvMaterialStatus.setText(R.string.service_under_review);
            llMaterialNotPass.setVisibility(View.GONE);
        }else if(2==material.getRfStatus()){
            tvMaterialStatus.setText(R.string.service_already_pass);
            llMaterialNotPass.setVisibility(View.GONE);
        }else if(3==material.getRfStatus()){
            tvMaterialStatus.setText(R.string.service_not_pass);
            llMaterialNotPass.setVisibility(View.VISIBLE);
        }
        // join the names of all files that failed examination
        notPassMaterial="";
        List<ServiceMaterialPurchaseViewData.SwapExaminationFiles> list=material.getSwapExaminationFiles();
        for (int i=0;i<list.size();i++){
           if("N".equals(list.get(i).getExaminationStatus())){
               notPassMaterial=notPassMaterial+list.get(i).getExaminationFileChineseName()+PAUSE_SYMBOL;
           }
        }
        // For files A (N), B (Y) and C (N) the loop builds "A、C、", and cutting at the last
        // separator gives "A、C".
        if(notPassMaterial.contains(PAUSE_SYMBOL)){
            int lastIndexOf =notPassMaterial.lastIndexOf(PAUSE_SYMBOL);
            notPassMaterial=notPassMaterial.substring(0,lastIndexOf);
        }
        // With no failed file the string stays empty, so the row shows the please-select hint in
        // grey instead of the dark name color.
        if(!TextUtils.isEmpty(notPassMaterial)){
            tvNotPassMaterial.setText(notPassMaterial);
            tvNotPassMaterial.setTextColor(tvMaterialStatus.getContext().getResources().getColor(R.color.c_0F294D));
        }else{
            tvNotPassMaterial.setText(R.string.service_please_select);
            tvNotPassMaterial.setTextColor(tvMaterialStatus.getContext().getResources().getColor(R.color.c_8592A6));
        }



        // Switches the status holder to content only after every field has been filled.
        showContent();
    }

    @Override
    public void onGetMaterialPurchaseEmpty() {
        // An empty result shows the status view's empty state.
        showEmpty();
    }

    @Override
    public void onGetMaterialPurchaseFailed(String error) {
        // A failure shows the retry state; the error text is not displayed.
        showRetry();
    }

    final void getMaterialPurchaseData() {
        if (null != presenter) {
            presenter.getMaterialPurchaseData(orderNo);
        }
    }

    /**
     * Reloads the data and scrolls back to the top so the refreshed status is in view.
     */
    public void onRefreshData() {
        getMaterialPurchaseData();
        svPurchase.scrollTo(0,0);
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter before the fragment is torn down.
        if(null != presenter) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }
    // remind the user to pick materials if the review failed and none is selected yet
    public void back(){
        // The dialog shows only when no failed name was collected and the label equals the fixed
        // not-passed literal; the check reads the label text set in
        // onGetMaterialPurchaseDataSuccess, not rfStatus.
        isBackUpdateStatus=true;
        if(!TextUtils.isEmpty(notPassMaterial)){
            isBackUpdateStatus=false;
        }
        if(!tvMaterialStatus.getText().toString().equals("未通过")){
            isBackUpdateStatus=false;
        }
        if(isBackUpdateStatus){
            if(selectMaterialDialog==null){
                selectMaterialDialog=new ServiceRemindSelectMaterialDialog(getActivity());
            }
            // The listener is set each time, so a choice in the dialog calls onItemClick, which
            // finishes the activity.
            selectMaterialDialog.setDialogItemOnClick(this);
            selectMaterialDialog.show();
        }else{
            getActivity().finish();
        }

    }

    /**
     * Callback from the reminder dialog: closes the hosting activity.
     */
    @Override
    public void onItemClick() {
        getActivity().finish();
    }
}
