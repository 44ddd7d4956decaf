/*
 * Shows a pull-to-refresh list of agreement and service-order sections, with three injected
 * presenters that all use this fragment as their view. initData builds the Dagger component,
 * injects and subscribes each presenter and has it register a broadcast; initView binds the
 * widgets and builds the adapter. The list is first requested on lazy init, and again on pull-down
 * or when onRefreshAgreementAndServiceList is called. Clicks on section headers and on rows inside
 * a section open list, detail, signing or upload pages, or ask a presenter for data whose callback
 * updates rows or opens a dialog.
 */
package com.welreria.service.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.loading.Loading;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.search.SearchRouteProvider;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.AgreementAndServiceViewData;
import com.welreria.service.model.vo.AgreementListViewData;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceListViewData;
import com.welreria.service.model.vo.ServiceUserInfoViewData;
import com.welreria.service.mvp.contract.AgreementAndServiceContract;
import com.welreria.service.mvp.contract.AgreementContract;
import com.welreria.service.mvp.contract.ServiceContract;
import com.welreria.service.mvp.presenter.AgreementAndServicePresenter;
import com.welreria.service.mvp.view.delegate.AgreementAndServiceListDelegate;
import com.welreria.service.mvp.view.widget.ServiceStatusView;
import com.welreria.service.mvp.view.widget.dialog.ServiceConsultantDialog;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;
import com.welreria.service.util.ServiceARouteSkipUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 服务首页
 */
@Route(path = CustomerServiceRouteProviderImpl.SERVICE_PAGE_PATH)
public class ServiceCustomerServiecFragment extends BaseAppFragment
        implements AgreementAndServiceContract.AgreementAndServiceView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ServiceContract.ServiceView, AgreementContract.AgreementView,
        AgreementAndServiceListDelegate.AgreementOnItemClickListener {

    /**
     * The outer list, one row per section; assigned in initView from the same id that
     * setLayoutContentID reports.
     */
    RecyclerView rv;

    /**
     * Filled by the Dagger inject call in initData; it loads the combined section list, answered
     * by the onGetAgreementAndServiceListData callbacks.
     */
    @Inject
    AgreementAndServiceContract.AgreementAndServicePresenter presenter;

    /**
     * Asks for customer or consultant info for a service row; the answer arrives in
     * onGetUserInfoDataSuccess or onGetUserInfoDataFailed.
     */
    @Inject
    ServiceContract.ServicePresenter servicePresenter;

    /**
     * Requests the electronic signing link for an agreement row; the answer arrives in
     * onGetElectronSignSuccess or onGetElectronSignFailed.
     */
    @Inject
    AgreementContract.AgreementPresenter agreementPresenter;

    private ImmersionBar immersionBar;
    private LinearLayout llSearch;
    private PtrFrameLayout refresh;

    /**
     * Each item is a section whose getList() holds its inner rows, drawn by
     * AgreementAndServiceListDelegate.
     */
    private RecyclerMultiItemTypeAdapter<AgreementAndServiceViewData> adapter;

    /**
     * Created on the first user-info success and reused for later ones.
     */
    private ServiceConsultantDialog dialog;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_fragment_home;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.rv_list;
    }

    @Override
    protected StatusView setStatusView() {
        return new ServiceStatusView(mContext);
    }

    @Override
    protected void initData() {
        // Injection must come first, because the presenter fields stay null until this line runs.
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        if (presenter != null) {
            presenter.onSubscribe(this);
        }
        if (servicePresenter != null) {
            servicePresenter.onSubscribe(this);
        }
        if (agreementPresenter != null) {
            agreementPresenter.onSubscribe(this);
        }
        // These calls come after onSubscribe, so each presenter already holds this view when it
        // registers its broadcast.
        servicePresenter.registerServiceRemarkBroadcast(mContext);
        presenter.registerServiceRefreshBroadcast(mContext);
        agreementPresenter.registerServiceUploadAgreementBroadcast(mContext);
    }

    @Override
    protected void initView() {
        // Views are looked up through getView(), so this must run after the layout is inflated.
        rv = getView().findViewById(R.id.rv_list);
        llSearch = getView().findViewById(R.id.ll_search);
        refresh = getView().findViewById(R.id.ptr_refresh);
        setImmersionBar();
        initRecyclerView();

        // Opens the search page with the provider's service-type key set to "1"; nothing happens
        // if no SearchRouteProvider is registered.
        RxUtils.clicks(llSearch, 1000,
                click -> {
                    SearchRouteProvider provider = RouterManager.getInstance().getService(SearchRouteProvider.class);
                    if (provider != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(provider.getSearchServiceType(), "1");
                        RouterManager.getInstance().navigation(provider.getSearchServicePagePath(), bundle);
                    }
                });
    }

    private void setImmersionBar() {
        View titleBar = getView().findViewById(R.id.title_bar);
        // Pads the title bar below the status bar with dark status icons; the instance is kept so
        // onDestroyView can destroy it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black);
        immersionBar.titleBar(titleBar).statusBarDarkFont(true).init();
    }

    @Override
    public void onLazyInited() {
        // The first load waits for lazy init instead of running in initView.
        getAgreementAndServiceListData();
    }

    private void initRecyclerView() {
        // One delegate draws every section; clicks on an outer row reach onItemClick and
        // onItemChildClick, while clicks inside a section's inner list reach
        // onSubItemClickListener and onSubItemChildClickListener through the delegate's listener.
        adapter = new RecyclerMultiItemTypeAdapter<>();
        AgreementAndServiceListDelegate delegate = new AgreementAndServiceListDelegate();
        adapter.addItemType(delegate);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        delegate.setOnClickChildListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);

        RefreshHeadView headView = new RefreshHeadView(mContext);
        refresh.addPtrUIHandler(headView);
        refresh.setHeaderView(headView);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新开始执行网络请求
                getAgreementAndServiceListData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while rv cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
            }
        });
        // A zero minimum time lets refreshComplete close the header at once, and horizontal drags
        // do not start a pull.
        refresh.setLoadingMinTime(0);
        refresh.disableWhenHorizontalMove(true);
    }

    /**
     * 请求协议与服务单列表数据
     */
    final void getAgreementAndServiceListData() {
        // If injection has not run, the request is skipped without notice.
        if (presenter != null) {
            presenter.getAgreementAndServiceListData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AgreementAndServiceViewData data = (AgreementAndServiceViewData) adapter.getData().get(position);
        if (data != null) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AgreementAndServiceViewData data = (AgreementAndServiceViewData) adapter.getData().get(position);
        if (data == null) {
            return;
        }
        // Only the "check more" button is handled: a section tagged TAG_SERVICE opens the full
        // service list, and any other tag opens the agreement list.
        if (view.getId() == R.id.ll_check_more) {
            if (TextUtils.equals(data.getTag(), AgreementAndServicePresenter.TAG_SERVICE)) {
                ServiceARouteSkipUtils.openServiceListPage();
            } else {
                ServiceARouteSkipUtils.openAgreementListPage();
            }
        }
    }

    @Override
    public void onSubItemClickListener(BaseQuickAdapter adapter, int position) {
        // Returns early when the inner list is null or empty.
        if (adapter.getData() == null || adapter.getData().size() < 1 || !(position <= adapter.getData().size())) {
            return;
        }
        // The row type picks the action: a service row opens its detail page by order number and
        // contract status, and an agreement row branches on its contract state.
        if (adapter.getData().get(position) instanceof ServiceListViewData) {
            ServiceListViewData data = (ServiceListViewData) adapter.getData().get(position);
            // 服务单点击
            ServiceARouteSkipUtils.openServiceDetailsPage(data.getOrderNum(), data.getContractStatus());
        } else if (adapter.getData().get(position) instanceof AgreementListViewData) {
            AgreementListViewData data = (AgreementListViewData) adapter.getData().get(position);
            // State 1 shows a hint toast, 2 shows the loading dialog and requests a signing link,
            // 3 opens the consultant list, 4 opens the upload page with "2"; any other value does
            // nothing. For state 2 the loading dialog closes in either sign callback, and on
            // success the agreement detail page opens with the returned url.
            switch (data.getContractState()) {
                case 1:
                    MGToast.showShortToast(mContext, getString(R.string.service_str_confirm_order_hint));
                    break;
                case 2:
                    if (presenter != null) {
                        showLoadingDialog();
                        agreementPresenter.getElectronSign(data.getOrderNum(), data.getAgreementNum(), data.getState());
                    }
                    break;
                case 3:
                    ServiceARouteSkipUtils.openServiceConsultantListPage(data.getOrderNum());
                    break;
                case 4:
                    ServiceARouteSkipUtils.openUplaodAgreementPage(data.getOrderNum(), data.getAgreementNum(), "2");
                    break;
            }
        }
    }

    @Override
    public void onSubItemChildClickListener(ServiceListViewData data) {
        // Role code "003" asks for customer info by order number, user id and material code; any
        // other role asks for consultant info by user id alone.
        if (TextUtils.equals(data.getRoleCode(), "003")) {
            if (servicePresenter != null) {
                servicePresenter.getCustomerInfoData(data.getOrderNum(), data.getUserId(), data.getMaterialCode());
            }
        } else {
            if (servicePresenter != null) {
                servicePresenter.getConsultantInfoData(data.getUserId());
            }
        }
    }

    @Override
    public void onGetAgreementAndServiceListDataSuccess(List<AgreementAndServiceViewData> data) {
        // The first load also ends here, so the header is closed only when a pull refresh is
        // actually running.
        if (refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
        // Replaces every section, replays the list's layout animation and switches the status view
        // to its content.
        adapter.setNewData(data);
        rv.scheduleLayoutAnimation();
        showContent();
    }

    @Override
    public void onGetAgreementAndServiceListDataFailed(String msg) {
        if (refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
        // On failure the current list stays on screen and only the message is shown.
        MGToast.showShortToast(mContext, msg);
    }


    @Override
    public void updateServiceCarSeries(String orderNum, String carSeries, String changeConfigRecord) {
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        List<IMultiItemViewData> listData = new ArrayList<>();
        int section = 0;
        // Finds the section tagged TAG_SERVICE and its position; if several match, the last one
        // wins, and if none match listData stays empty so nothing is updated. With sections
        // [agreement, service], section becomes 1.
        for (AgreementAndServiceViewData data : adapter.getData()) {
            if (TextUtils.equals(data.getTag(), AgreementAndServicePresenter.TAG_SERVICE)) {
                listData = data.getList();
                section = adapter.getData().indexOf(data);
            }
        }
        // Every row whose order number matches is updated, and each match triggers its own notify.
        for (IMultiItemViewData row : listData) {
            if (row instanceof ServiceListViewData) {
                ServiceListViewData data = (ServiceListViewData) row;
                if (TextUtils.equals(orderNum, data.getOrderNum())) {
                    data.setCarSeries(carSeries);
                    data.setChangeConfigRecord(changeConfigRecord);
                    // The row is drawn by its section's inner list, so the section is redrawn.
                    adapter.notifyItemChanged(section, false);
                }
            }
        }
    }

    @Override
    public void updateServiceListRemarkInfo(String orderNum, String remark) {
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        List<IMultiItemViewData> listData = new ArrayList<>();
        // Same section lookup as updateServiceCarSeries, without the position, because the whole
        // list is redrawn.
        for (AgreementAndServiceViewData data : adapter.getData()) {
            if (TextUtils.equals(data.getTag(), AgreementAndServicePresenter.TAG_SERVICE)) {
                listData = data.getList();
            }
        }
        for (IMultiItemViewData row : listData) {
            if (row instanceof ServiceListViewData) {
                ServiceListViewData data = (ServiceListViewData) row;
                if (TextUtils.equals(orderNum, data.getOrderNum())) {
                    data.setRemarks(remark);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onGetUserInfoDataSuccess(String orderNum, ServiceUserInfoViewData userInfo) {
        // setData runs before the show check, so a dialog that is already showing is refilled with
        // the latest user.
        if (dialog == null) {
            dialog = new ServiceConsultantDialog(getActivity());
        }
        dialog.setData(orderNum, userInfo);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onGetUserInfoDataFailed(String msg) {
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onGetElectronSignSuccess(String orderNum, String agreementNum, int signType, String url) {
        // 进行跳转协议签署详情
        hideLoadingDialog();
        // The url comes from the signing request made for contract state 2.
        ServiceARouteSkipUtils.openAgreementDetailsPage(orderNum, agreementNum, url);
    }

    @Override
    public void onGetElectronSignFailed(String msg) {
        // Closes the loading dialog opened for contract state 2 before showing the error.
        hideLoadingDialog();
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onRefreshAgreementAndServiceList() {
        // Reloads through the same path as a pull-to-refresh.
        getAgreementAndServiceListData();
    }

    /**
     * 展示加载动画框
     */
    private void showLoadingDialog() {
        // The loading dialog is bound to the host activity; hideLoadingDialog closes it through
        // the same activity.
        Loading.show(getActivity());
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoadingDialog() {
        Loading.dismiss(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Mirrors the onSubscribe calls in initData, and runs before super.onDestroyView tears
        // down the views.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (servicePresenter != null) {
            servicePresenter.onUnSubscribe();
        }
        if (agreementPresenter != null) {
            agreementPresenter.onUnSubscribe();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroyView();
    }
}
