/*
 * Shows the consultants available for an order and assigns the one the user picks. initData builds
 * the Dagger graph to fill the presenter, lets ARouter fill route fields, and subscribes this
 * view. setUpView then binds the widgets and asks the presenter for the list; it calls the
 * presenter without a null check, so it depends on initData having run first. Tapping a row marks
 * it as the only selected one and stores its saicId, and confirm sends orderNo with that id. The
 * presenter reports back through the onGet… callbacks, and onDestroy unsubscribes it.
 */
package com.welreria.service.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.loading.Loading;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.AgreementAndServiceViewData;
import com.welreria.service.model.vo.ServiceConsultantInfoViewData;
import com.welreria.service.mvp.contract.AgreementAndServiceContract;
import com.welreria.service.mvp.view.delegate.ServiceConsultantDelegate;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;

import java.util.List;

import javax.inject.Inject;

@Route(path = CustomerServiceRouteProviderImpl.CONSULTANT_LIST_PAGE_PATH)
public class ServiceConsultantListActivity extends BaseAppActivity implements AgreementAndServiceContract.AgreementAndServiceView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled from the route's extras by ARouter.getInstance().inject in initData, and passed
     * unchanged to distributeConsultant on confirm.
     */
    @Autowired
    String orderNo;
    private RecyclerView rv;
    private TextView tvTitle;
    private ImageView ivBack;
    private FrameLayout back;
    private TextView tvConfirm;
    private RecyclerMultiItemTypeAdapter<ServiceConsultantInfoViewData> adapter;
    /**
     * Id of the selected consultant. It stays null until a row is tapped, and onItemClick never
     * clears it afterwards, so once set it always holds the last selected row's id.
     */
    private String saicId;
    private ImmersionBar immersionBar;

    @Inject
    AgreementAndServiceContract.AgreementAndServicePresenter presenter;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_consultant_list;
    }

    @Override
    protected void setStatusBar() {
        View statusBarView = findViewById(R.id.view_space);
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black)
                .titleBar(statusBarView)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        // The graph is built from the shared business component and fills the @Inject presenter
        // field.
        DaggerServicePageComponent.builder()
                .serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);
        //注入框架
        ARouter.getInstance().inject(this);
        // The view is attached only when injection produced a presenter, so its callbacks can
        // reach this activity.
        if (presenter != null) {
            presenter.onSubscribe(this);
        }
    }

    @Override
    protected void setUpView() {
        rv = findViewById(R.id.rv_list);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        back = findViewById(R.id.fl_back);
        tvConfirm = findViewById(R.id.tv_confirm);
        initRecyclerView();
        setTitleStyle();
        // The result arrives later in onGetConsultantListDataSuccess or
        // onGetConsultantListDataFailed.
        presenter.getConsultantListData();
        RxUtils.clicks(back, 1000L, this::onBackClicked);
        RxUtils.clicks(tvConfirm, 1000L, this::onConfirmClicked);
    }

    public void onBackClicked(Object obj) throws Exception {
        finish();
    }

    public void onConfirmClicked(Object obj) throws Exception{
        // Confirm is blocked with a toast until a row has been tapped.
        if (TextUtils.isEmpty(saicId)) {
            MGToast.showShortToast(mContext, "请选择您要分配的交付顾问");
            return;
        }
        if (presenter != null) {
            // The loading dialog opened here is dismissed in both distribute callbacks.
            showDilagLoading();
            presenter.distributeConsultant(orderNo, saicId);
        }
    }

    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new ServiceConsultantDelegate());
        adapter.setOnItemClickListener(this);
        // Lays the rows out vertically in top-to-bottom order.
        rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv.setAdapter(adapter);
    }

    private void setTitleStyle() {
        tvTitle.setText("顾问列表");
        ivBack.setImageResource(R.drawable.service_ic_dialog_close);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Keeps the selection to a single row. Example with three rows and row 0 selected: tapping
        // row 2 clears row 0, sets row 2 and stores its saicId. Tapping row 2 again leaves it
        // selected, and saicId is unchanged.
        List<ServiceConsultantInfoViewData> datas = adapter.getData();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                ServiceConsultantInfoViewData data = datas.get(i);
                if (i == position) {
                    if (!data.isSelect()) {
                        data.setSelect(true);
                        saicId = data.getSaicId();
                    }
                } else {
                    data.setSelect(false);
                }
            }
            // Redraws every row, so the row that was cleared also updates.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetConsultantListDataSuccess(List<ServiceConsultantInfoViewData> datas) {
        // Replaces the list contents and replays the RecyclerView's layout animation for the new
        // rows.
        if (adapter != null) {
            adapter.setNewData(datas);
            rv.scheduleLayoutAnimation();
        }
        // Called on both success and failure, so the page leaves its loading state either way.
        showContent();
    }

    @Override
    public void onGetConsultantListDataFailed(String msg) {
        MGToast.showShortToast(mContext, msg);
        showContent();
    }

    @Override
    public void onGetDistributeConsultantSuccess(String msg) {
        hideDilagLoading();
        MGToast.showShortToast(mContext, msg);
        // A successful assignment closes the page after the toast.
        finish();
    }

    @Override
    public void onGetDistributeConsultantFailed(String msg) {
        hideDilagLoading();
        MGToast.showShortToast(mContext, msg);
    }

    public void showDilagLoading() {
        Loading.show(this);
    }

    public void hideDilagLoading() {
        Loading.dismiss(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and releases the status bar setup before the base class tears
        // down.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }

    /**
     * These view methods belong to the shared contract and only delegate to its default
     * implementations.
     */
    @Override
    public void onGetAgreementAndServiceListDataFailed(String msg) {
        AgreementAndServiceContract.AgreementAndServiceView.super.onGetAgreementAndServiceListDataFailed(msg);
    }

    @Override
    public void onGetAgreementAndServiceListDataSuccess(List<AgreementAndServiceViewData> datas) {
        AgreementAndServiceContract.AgreementAndServiceView.super.onGetAgreementAndServiceListDataSuccess(datas);
    }

    @Override
    public void updateServiceCarSeries(String orderNum, String carSeries, String changeConfigRecord) {
        AgreementAndServiceContract.AgreementAndServiceView.super.updateServiceCarSeries(orderNum, carSeries, changeConfigRecord);
    }
}
