/*
 * Shows a paged, pull-to-refresh list of service orders and sends taps to detail, search,
 * user-info and report screens. initData builds the Dagger component, injects three presenters and
 * subscribes this activity as the view of each, then registers their broadcasts. setUpView binds
 * the views, builds the adapter and refresh header, and asks for the first page. The shared page
 * field drives every list request: pull-to-refresh and the refresh callback reset it to 1,
 * load-more raises it, and a failed later page lowers it again. The presenters answer through the
 * view callbacks below, which replace, append, empty or fail the list; onDestroy unsubscribes all
 * three and releases the status-bar helper.
 */
package com.welreria.service.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.search.SearchRouteProvider;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceListViewData;
import com.welreria.service.model.vo.ServiceUserInfoViewData;
import com.welreria.service.mvp.contract.AgreementAndServiceContract;
import com.welreria.service.mvp.contract.AgreementContract;
import com.welreria.service.mvp.contract.ServiceContract;
import com.welreria.service.mvp.view.delegate.ServiceDelegate;
import com.welreria.service.mvp.view.widget.ServiceAgreementStatusView;
import com.welreria.service.mvp.view.widget.dialog.ServiceConsultantDialog;
import com.welreria.service.mvp.view.widget.dialog.ServiceSelectStatementDialog;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;
import com.welreria.service.util.ServiceARouteSkipUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * The router opens this page by the path constant kept in the route provider.
 */
@Route(path = CustomerServiceRouteProviderImpl.SERVICE_LIST_PAGE_PATH)
public class ServiceListActivity extends BaseAppActivity implements ServiceContract.ServiceView, AgreementAndServiceContract.AgreementAndServiceView, AgreementContract.AgreementView, BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Serves list paging, user-info lookups and the remark broadcast; it stays null until initData
     * runs the injection.
     */
    @Inject
    ServiceContract.ServicePresenter presenter;
    @Inject
    AgreementAndServiceContract.AgreementAndServicePresenter agreementAndServicePresenter;
    @Inject
    AgreementContract.AgreementPresenter agreementPresenter;
    /**
     * Rows of the list; ServiceDelegate is the only item type added, so only its view data is
     * drawn.
     */
    private RecyclerMultiItemTypeAdapter<IMultiItemViewData> adapter;
    /**
     * One-based number of the list page being asked for. For example, after the first page and two
     * load-mores it is 3, and if page 3 fails it falls back to 2.
     */
    int page = 1;
    RecyclerView rv;
    private PtrFrameLayout refreshLayout;
    private TextView tvTitle;
    private FrameLayout back;
    private TextView tvTitleRightMenu;
    private LinearLayout llSearch;
    private ServiceAgreementStatusView statusView;
    private ServiceSelectStatementDialog dialog;
    private ImmersionBar immersionBar;
    private ServiceConsultantDialog consultantDialog;
    private boolean isUpdateAdapter = false;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_service_list;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        // Kept in a field so that onGetServiceListDataEmpty can set its hint before the empty
        // state is shown.
        statusView = new ServiceAgreementStatusView(mContext);
        return statusView;
    }

    @Override
    protected void setStatusBar() {
        // The spacer view is passed to titleBar so the top bar clears the status bar, and
        // statusBarDarkFont(true) draws the status bar icons dark.
        View layoutSpace = findViewById(R.id.view_space);
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black)
                .titleBar(layoutSpace)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        //注入
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        // Each subscribe is null-checked, but the broadcast registrations below call all three
        // presenters without a check, so they rely on injection having filled every field.
        if (null != presenter) {
            presenter.onSubscribe(this);
        }
        if (null != agreementAndServicePresenter) {
            agreementAndServicePresenter.onSubscribe(this);
        }

        if (null != agreementPresenter) {
            agreementPresenter.onSubscribe(this);
        }
        // Results of these broadcasts come back through the view callbacks, such as
        // updateServiceListRemarkInfo and onRefreshAgreementAndServiceList.
        presenter.registerServiceRemarkBroadcast(mContext);
        agreementAndServicePresenter.registerServiceRefreshBroadcast(mContext);
        agreementPresenter.registerServiceUploadAgreementBroadcast(mContext);
    }

    @Override
    protected void setUpView() {
        rv = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.ptr_refresh);
        tvTitle = findViewById(R.id.tv_title);
        back = findViewById(R.id.fl_back);
        tvTitleRightMenu = findViewById(R.id.tv_title_right_menu);
        llSearch = findViewById(R.id.ll_search);
        setTitleStyle();
        initRecyclerView();
        initOnClick();
        // The first request goes out with page still at its starting value of 1.
        getServiceListData();
        // Taps on the search bar go through RxUtils.clicks with a 1000 ms window, like the other
        // buttons on this page.
        RxUtils.clicks(llSearch, 1000L, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openSearchPage(o);
            }
        });
    }

    /**
     * 跳转搜索页面
     */
    private static void openSearchPage(Object o) throws Exception {
        // When the router gives back no search provider, the tap does nothing.
        SearchRouteProvider searchProvider = RouterManager.getInstance().getService(SearchRouteProvider.class);
        if (searchProvider != null) {
            Bundle bundle = new Bundle();
            // Both the bundle key and the page path come from the search provider, so this page
            // needs no constants of its own for them.
            bundle.putString(searchProvider.getSearchServiceType(), "0");
            RouterManager.getInstance().navigation(searchProvider.getSearchServicePagePath(), bundle);
        }
    }

    /**
     * 初始化RecyclerView及adapter操作
     */
    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new ServiceDelegate());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // A vertical, non-reversed list, so page 1 sits at the top and later pages are added below
        // it.
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        //设置加载更多
        adapter.setOnLoadMoreListener(this::loadNextPage, rv);

        //设置下拉刷新
        RefreshHeadView headerView = new RefreshHeadView(mContext);
        // The header is registered as a UI handler, so it gets the pull and refresh progress, and
        // it is also set as the visible header view.
        refreshLayout.addPtrUIHandler(headerView);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll any further up, that
                // is, when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reset makes the next success report a first page, which replaces the rows
                // rather than appending to them.
                page = 1;
                getServiceListData();
            }
        });
        // With a minimum loading time of 0 the header can close as soon as a result arrives, and
        // horizontal drags are not taken as a pull.
        refreshLayout.setLoadingMinTime(0);
        refreshLayout.disableWhenHorizontalMove(true);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The page is incremented before the request, so page always holds the number being
        // requested. The failure handler relies on this, and steps it back.
        page++;
        getServiceListData();
    }

    private void setTitleStyle() {
        // The right menu is given its text and colour but starts hidden.
        tvTitle.setText("\u5168\u90e8\u670d\u52a1\u5355");
        tvTitleRightMenu.setText("\u53d1\u62a5\u8868");
        tvTitleRightMenu.setTextColor(getResources().getColor(R.color.res_color_008FBA));
        tvTitleRightMenu.setVisibility(View.GONE);
    }

    /**
     * 初始化点击事件
     */
    private void initOnClick() {
        RxUtils.clicks(back, 1000L, new Consumer<Object>() {
            @Override
            public void accept(Object v) throws Exception {
                onBackClick(v);
            }
        });

        RxUtils.clicks(tvTitleRightMenu, 1000L, new Consumer<Object>() {
            @Override
            public void accept(Object v) throws Exception {
                onSendReportClick(v);
            }
        });
    }

    /**
     * 返回按钮事件
     */
    public void onBackClick(Object v) throws Exception {
        finish();
    }

    /**
     * 发报表按钮事件
     */
    public void onSendReportClick(Object v) throws Exception {
        showSendReportDialog();
    }

    /**
     * 获取列表数据
     */
    final void getServiceListData() {
        // When the presenter is missing the call does nothing. Otherwise the current page is sent
        // together with isUpdateAdapter.
        if (presenter != null) {
            presenter.getServiceListData(page, isUpdateAdapter);
        }
    }

    /**
     * 展开发报表dialog
     */
    private void showSendReportDialog() {
        // The dialog is built once and reused, and show is skipped while it is already open, so
        // repeated taps never stack dialogs.
        if (dialog == null)
            dialog = new ServiceSelectStatementDialog(this);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows other than ServiceListViewData are ignored. An order row opens its detail page with
        // the order number and contract status.
        if (adapter.getData() != null && adapter.getData().size() >= 1 && position <= adapter.getData().size()) {
            if (adapter.getData().get(position) instanceof ServiceListViewData) {
                ServiceListViewData serviceListViewData = (ServiceListViewData) adapter.getData().get(position);
                ServiceARouteSkipUtils.openServiceDetailsPage(serviceListViewData.getOrderNum(), serviceListViewData.getContractStatus());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the name or avatar are handled. Role code "003" asks for customer info by
        // order number, user id and material code, and any other code asks for consultant info by
        // user id alone.
        if (view.getId() == R.id.tv_name || view.getId() == R.id.iv_avatar) {
            ServiceListViewData item = (ServiceListViewData) adapter.getItem(position);
            if (TextUtils.equals(item.getRoleCode(), "003")) {
                if (presenter != null) {
                    presenter.getCustomerInfoData(item.getOrderNum(), item.getUserId(), item.getMaterialCode());
                }
            } else {
                if (presenter != null) {
                    presenter.getConsultantInfoData(item.getUserId());
                }
            }
        }
    }


    @Override
    public void onGetUserInfoDataSuccess(String key, ServiceUserInfoViewData data) {
        // One dialog serves both customer and consultant lookups. Its data is set on every result,
        // so an open dialog shows the newest user without being reopened.
        if (consultantDialog == null) {
            consultantDialog = new ServiceConsultantDialog(getAppActivity());
        }
        consultantDialog.setData(key, data);
        if (null != consultantDialog && !consultantDialog.isShowing())
            consultantDialog.show();
    }

    @Override
    public void onGetUserInfoDataFailed(String msg) {
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onGetServiceListDataSuccess(List<IMultiItemViewData> list, boolean onlyRedraw, boolean isFirstPage, boolean isNoLoadMoreData) {
        // The refresh header is closed first, before any of the branches below, including the
        // early return.
        if (refreshLayout.isRefreshing())
            refreshLayout.refreshComplete();

        // An only-redraw callback just redraws the adapter and returns early. It leaves the
        // load-more state as it is and does not switch away from the status view.
        if (onlyRedraw) {
            adapter.notifyDataSetChanged();
            return;
        }

        // A first page replaces every row, replays the layout animation and switches from the
        // status view to the list. Otherwise the rows are appended after the ones already shown.
        if (isFirstPage) {
            adapter.setNewData(list);
            rv.scheduleLayoutAnimation();
            showContent();
        } else {
            adapter.addData(list);
        }

        // loadMoreEnd marks the last page, so no further loads are triggered. loadMoreComplete
        // lets the next scroll to the bottom call loadNextPage again.
        if (isNoLoadMoreData) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onGetServiceListDataEmpty() {
        // The empty hint is set on the status view, the report menu is hidden, and then the empty
        // state is shown in place of the list.
        if (statusView != null)
            statusView.setEmptyHint("\u65e0\u670d\u52a1\u5355");

        if (tvTitleRightMenu != null)
            tvTitleRightMenu.setVisibility(View.GONE);

        showEmpty();
    }

    @Override
    public void onGetServiceListDataFailed(String msg) {
        MGToast.showShortToast(mContext, msg);

        // When page 1 fails, only the refresh header is closed, and the rows or status view
        // already shown stay as they are.
        if (page == 1) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
        } else {
            // The failed page is asked again when the footer is tapped.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void updateServiceCarSeries(String orderNum, String newCarSeries, String newChangeConfigRecord) {
        // Every row whose order number matches gets the new car series and change record, and the
        // whole list is redrawn once for each match.
        if (adapter != null) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                for (IMultiItemViewData serviceListViewData : adapter.getData()) {
                    if (serviceListViewData instanceof ServiceListViewData) {
                        ServiceListViewData data = ((ServiceListViewData) serviceListViewData);
                        if (TextUtils.equals(orderNum, data.getOrderNum())) {
                            data.setCarSeries(newCarSeries);
                            data.setChangeConfigRecord(newChangeConfigRecord);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateServiceListRemarkInfo(String orderNum, String remark) {
        if (adapter != null) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                // The index counts only ServiceListViewData rows and is used as the adapter
                // position. The payload false asks the adapter for a partial rebind of that one
                // row.
                int index = 0;
                for (IMultiItemViewData serviceListViewData : adapter.getData()) {
                    if (serviceListViewData instanceof ServiceListViewData) {
                        ServiceListViewData data = ((ServiceListViewData) serviceListViewData);
                        if (TextUtils.equals(orderNum, data.getOrderNum())) {
                            data.setRemarks(remark);
                            adapter.notifyItemChanged(index, false);
                        }
                        index++;
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshAgreementAndServiceList() {
        // The list is reloaded from its first page, so its rows show the uploaded order's new state
        // and load-more goes on from there.
        page = 1;
        getServiceListData();
    }

    @Override
    protected void onDestroy() {
        // All three presenters are unsubscribed and the status-bar helper is destroyed before the
        // base class finishes tearing down the activity.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (agreementAndServicePresenter != null) {
            agreementAndServicePresenter.onUnSubscribe();
        }

        if (agreementPresenter != null) {
            agreementPresenter.onUnSubscribe();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }
}
