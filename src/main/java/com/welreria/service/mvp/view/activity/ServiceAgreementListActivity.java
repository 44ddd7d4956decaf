/*
 * Shows the paged agreement list with pull-to-refresh and load-more, and opens the next step for a
 * tapped agreement. Every load goes through load(), which records the page asked for before
 * calling the presenter. The result callbacks use that record to tell a first page from a later
 * one: first-page results replace the list and switch the status view, while later ones append or
 * roll the page back. The presenter is injected, subscribed and registered for the upload
 * broadcast in initData, and unsubscribed in onDestroy.
 */
package com.welreria.service.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.loading.Loading;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.search.SearchRouteProvider;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.AgreementListViewData;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.mvp.contract.AgreementContract;
import com.welreria.service.mvp.view.delegate.AgreementDelegate;
import com.welreria.service.mvp.view.widget.ServiceAgreementStatusView;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;
import com.welreria.service.util.ServiceARouteSkipUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * All agreements, page by page; a row acts by the step its agreement waits for, as on the Service
 * tab. The search box opens the agreement search.
 */
@Route(path = CustomerServiceRouteProviderImpl.AGREEMENT_LIST_PAGE_PATH)
public class ServiceAgreementListActivity extends BaseAppActivity implements AgreementContract.AgreementView,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by the Dagger component built in initData; it is not private because field injection
     * cannot write private fields.
     */
    @Inject
    AgreementContract.AgreementPresenter presenter;

    private RecyclerView rv;
    private PtrFrameLayout refreshLayout;
    private ServiceAgreementStatusView statusView;
    private RecyclerMultiItemTypeAdapter<IMultiItemViewData> adapter;
    private ImmersionBar immersionBar;
    /**
     * Last page asked for, starting at 1. With pages 1 and 2 shown, page is 2 and load-more sets
     * it to 3. A failure resets it to 2, and the next scroll asks for 3 again.
     */
    private int page = 1;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_agreement_list;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        statusView = new ServiceAgreementStatusView(mContext);
        statusView.setEmptyHint(getString(R.string.service_str_no_agreement));
        return statusView;
    }

    @Override
    protected void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black).titleBar(findViewById(R.id.view_space)).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        // Injection must come first, since presenter is null until then.
        presenter.onSubscribe(this);
        presenter.registerServiceUploadAgreementBroadcast(mContext);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.service_str_agreement_list);
        RxUtils.clicks(findViewById(R.id.fl_back), 1000L, o -> finish());
        RxUtils.clicks(findViewById(R.id.ll_search), 1000L, o -> RouterManager.getInstance()
                .navigation(RouterManager.getInstance().getService(SearchRouteProvider.class).getSearchAgreementPagePath()));
        rv = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.ptr_refresh);
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new AgreementDelegate());
        adapter.setOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // page is read when load-more fires, so the request always follows the last page asked
        // for, including after a rollback.
        adapter.setOnLoadMoreListener(() -> load(page + 1), rv);

        RefreshHeadView headerView = new RefreshHeadView(mContext);
        refreshLayout.addPtrUIHandler(headerView);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull only starts when the list is scrolled to its top; otherwise the gesture
                // scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load(1);
            }
        });
        // With no minimum time the header closes as soon as refreshComplete is called, and a
        // sideways swipe never starts a pull.
        refreshLayout.setLoadingMinTime(0);
        refreshLayout.disableWhenHorizontalMove(true);
        // The first load uses the status view's loading state instead of the pull header; the
        // first page's Success calls showContent to leave it.
        showLoading();
        load(1);
    }

    private void load(int page) {
        this.page = page;
        presenter.getAgreementListData(page);
    }

    @Override
    public void onGetAgreementListDataSuccess(List<IMultiItemViewData> datas, boolean hasMore, boolean isFirstPage) {
        // The header is closed only if a pull started this load; a load-more or the first load
        // does not open it.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        // A first page replaces the rows, which also drops the rows shown before a refresh.
        if (isFirstPage) {
            adapter.setNewData(datas);
            showContent();
        } else {
            adapter.addData(datas);
        }
        // hasMore decides whether the adapter keeps listening for the next scroll
        // (loadMoreComplete) or shows the end of the list (loadMoreEnd).
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onGetAgreementListDataEmpty() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        // Shows the empty hint set in setStatusView.
        showEmpty();
    }

    @Override
    public void onGetAgreementListDataFailed(String msg) {
        MGToast.showShortToast(mContext, msg);
        // A failed first page, whether from the start or from a pull, swaps the content for the
        // retry view. A failed later page keeps the rows shown and lets the adapter's load-more
        // footer offer a retry, after page is stepped back.
        if (page == 1) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
            showRetry();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Rows of other item types are ignored.
        if (!(item instanceof AgreementListViewData)) {
            return;
        }
        AgreementListViewData data = (AgreementListViewData) item;
        // The agreement's state picks the step. State 1 only shows a hint, 2 fetches the
        // electronic signing link, 3 opens the consultant list and 4 opens the agreement upload
        // page; any other state does nothing.
        switch (data.getContractState()) {
            case 1:
                MGToast.showShortToast(mContext, getString(R.string.service_str_confirm_order_hint));
                break;
            case 2:
                // The loading dialog stays until one of the two electronic sign callbacks
                // dismisses it.
                Loading.show(this);
                presenter.getElectronSign(data.getOrderNum(), data.getAgreementNum(), data.getState());
                break;
            case 3:
                ServiceARouteSkipUtils.openServiceConsultantListPage(data.getOrderNum());
                break;
            case 4:
                ServiceARouteSkipUtils.openUplaodAgreementPage(data.getOrderNum(), data.getAgreementNum(), "2");
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetElectronSignSuccess(String orderNum, String agreementNum, int state, String url) {
        Loading.dismiss(this);
        ServiceARouteSkipUtils.openAgreementDetailsPage(orderNum, agreementNum, url);
    }

    @Override
    public void onGetElectronSignFailed(String msg) {
        Loading.dismiss(this);
        MGToast.showShortToast(mContext, msg);
    }

    /**
     * A refresh request always reloads from page 1, which replaces the list.
     */
    @Override
    public void onRefreshAgreementAndServiceList() {
        load(1);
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
