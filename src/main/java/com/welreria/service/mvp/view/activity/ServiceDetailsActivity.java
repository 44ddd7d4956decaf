/*
 * Shows the details of one service order, identified by the order number that ARouter injects from
 * the route extras. initData builds the Dagger component, injects both presenters and the route
 * fields, and subscribes the presenters; setUpView reads orderNum, serviceType and the hint text
 * set there, so initData has to run first. setUpView binds the views, builds the list and asks the
 * service presenter for details, which come back through the onGet… callbacks. The remark field is
 * submitted from the keyboard's done action. Row clicks open the material list, and child clicks
 * open the config page, a reminder dialog or a customer info dialog. onDestroy unsubscribes both
 * presenters.
 */
package com.welreria.service.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.KeyboardBaseUtils;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.vo.ServiceDetailsViewData;
import com.welreria.service.model.vo.ServiceUserInfoViewData;
import com.welreria.service.mvp.contract.AgreementContract;
import com.welreria.service.mvp.contract.ServiceContract;
import com.welreria.service.mvp.view.delegate.ServiceDetailsDetailInfoDelegate;
import com.welreria.service.mvp.view.delegate.ServiceDetailsMaterislDelegate;
import com.welreria.service.mvp.view.widget.ServiceStatusView;
import com.welreria.service.mvp.view.widget.dialog.ServiceConsultantDialog;
import com.welreria.service.mvp.view.widget.dialog.ServiceRemindConfigureDialog;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;
import com.welreria.service.util.ServiceARouteSkipUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 服务详情页面Activity
 */
@Route(path = CustomerServiceRouteProviderImpl.SERVICE_DETAILS_PAGE_PATH)
public class ServiceDetailsActivity extends BaseAppActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ServiceContract.ServiceView, AgreementContract.AgreementView {

    /**
     * Held in a field so that onDestroy can release the bar it set up.
     */
    private ImmersionBar immersionBar;

    /**
     * Stays null until the Dagger injection in initData fills it in.
     */
    @Inject
    ServiceContract.ServicePresenter presenter;

    @Inject
    AgreementContract.AgreementPresenter agreementPresenter;

    private RecyclerView rv;
    private RecyclerMultiItemTypeAdapter<ServiceDetailsViewData> adapter;

    /**
     * 传递过来的数据
     */
    @Autowired(name = CustomerServiceRouteProviderImpl.KEY_ORDER_NO)
    String orderNum;
    /**
     * 服务类型
     */
    @Autowired
    String serviceType;
    /**
     * Last remark known to this screen, taken from the loaded details or from a successful submit,
     * and sent in the remark broadcast.
     */
    String recordRemark;

    EditText etRemark;
    private TextView tvTitle;
    private TextView tvRemindContent;

    private ServiceConsultantDialog dialog;

    private LinearLayout layoutContent;
    private RelativeLayout rlRemindContent;
    /**
     * Two-element x/y buffer that the global layout listener overwrites with layoutContent's
     * position on screen; it is allocated in initData, before setUpView adds that listener.
     */
    int[] mLocs;

    private ServiceRemindConfigureDialog remindConfigureDialog;

    /**
     * 车型物料码
     */
    private String materialCode;

    /**
     * 上传协议提示超链接
     */
    private String uploadAgreementHint;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_service_details;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.scrollView;
    }

    @Override
    protected StatusView setStatusView() {
        // Retry repeats the same details request with the same orderNum, so the retry state from
        // onGetServiceDetailsDataFailed can recover.
        return new ServiceStatusView(mContext).setRetryClickListener(view -> presenter.getServiceDetailsData(orderNum));
    }

    @Override
    protected void setStatusBar() {
        View statusBarView = findViewById(R.id.view_space);

        immersionBar = ImmersionBar.with(this);
        // The view_space spacer is given the status bar's height through titleBar so the content
        // starts below it.
        immersionBar.navigationBarColor(R.color.black)
                .titleBar(statusBarView)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
    }

    @Override
    protected void initData() {
        // Builds the page component on the shared business component; presenter and
        // agreementPresenter stay null until inject runs.
        DaggerServicePageComponent.builder()
                .serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);

        // Fills orderNum and serviceType from the route extras, which every later request and
        // setTitleStyle read.
        ARouter.getInstance().inject(this);

        // Read here because setTitleStyle, called from setUpView, builds the clickable reminder
        // from this text.
        uploadAgreementHint = getResources().getString(R.string.service_str_upload_agreement_hint);

        mLocs = new int[2];

        if (presenter != null) {
            presenter.onSubscribe(this);
        }
        if (null != agreementPresenter) {
            agreementPresenter.onSubscribe(this);
        }

        // Registers for upload-agreement broadcasts through the agreement presenter; onUnSubscribe
        // in onDestroy runs on the same presenter.
        agreementPresenter.registerServiceUploadAgreementBroadcast(mContext);
    }

    @Override
    protected void setUpView() {
        etRemark = findViewById(R.id.et_remark);
        tvTitle = findViewById(R.id.tv_title);
        tvRemindContent = findViewById(R.id.tv_remind_content);
        rv = findViewById(R.id.rv_list);
        layoutContent = findViewById(R.id.ll_content);
        rlRemindContent = findViewById(R.id.rl_remind_content);

        // Must run after initData, because it branches on serviceType and uses
        // uploadAgreementHint.
        setTitleStyle();

        initRecyclerView();
        // 返回
        RxUtils.clicks(findViewById(R.id.fl_back), 1000L, aVoid -> ServiceDetailsActivity.this.finish());


        addLayoutListener(layoutContent);

        // The keyboard's done action submits the remark; returning false keeps the default
        // handling, which closes the keyboard.
        etRemark.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.submitServiceDetailsRemark(orderNum, etRemark.getText().toString());
            }
            return false;
        });

        // Focus has to be re-enabled by hand because onSubmitServiceDetailsRemarkSuccess turns it
        // off.
        etRemark.setOnClickListener((v) -> {
            etRemark.setFocusable(true);
            etRemark.setFocusableInTouchMode(true);
            etRemark.requestFocus();
        });

        if (presenter != null) {
            // First load; the results reach onGetServiceDetailsDataSuccess or
            // onGetServiceDetailsDataFailed.
            presenter.getServiceDetailsData(orderNum);
        }
    }

    /**
     * 标题样式设置
     */
    private void setTitleStyle() {
        // 标题
        tvTitle.setText(R.string.service_str_service_detials);
        // Only serviceType "0" shows the reminder; null or any other value hides the row.
        if (TextUtils.equals(serviceType, "0")) {
            SpannableString spannableString = new SpannableString(uploadAgreementHint);
            // The span runs from the first "上传" to the end of the hint, so the hint must contain
            // that word. For example, with a 20-character hint where the word sits at index 12,
            // characters 12 to 19 are clickable.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (agreementPresenter != null) {
                        // Asks the agreement presenter for the electronic signature of this order,
                        // passing an empty string and 0.
                        agreementPresenter.getElectronSign(orderNum, "", 0);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the default link drawing, then replaces its colour with the link
                    // colour and removes the underline.
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(ServiceDetailsActivity.this, R.color.common_color_link));// 设置文件颜色
                    ds.setUnderlineText(false);
                }
            }, uploadAgreementHint.indexOf("上传"), uploadAgreementHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置超链接生效
            tvRemindContent.setMovementMethod(LinkMovementMethod.getInstance());

            //设置抗锯齿
            tvRemindContent.getPaint().setAntiAlias(true);

            // Set after the movement method, so that taps on the span reach onClick.
            tvRemindContent.setText(spannableString);
            rlRemindContent.setVisibility(View.VISIBLE);
        } else {
            rlRemindContent.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // One delegate per row type; each row in the data picks the delegate that draws it.
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new ServiceDetailsDetailInfoDelegate());
        adapter.addItemType(new ServiceDetailsMaterislDelegate());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    /**
     * 监听内容布局变化，记录其在屏幕上的位置
     */
    public void addLayoutListener(final View contentView) {
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // The listener is never removed, so every layout pass refreshes mLocs.
        vto.addOnGlobalLayoutListener(() -> contentView.getLocationOnScreen(mLocs));
    }

    /**
     * 服务列表点击事件
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early on null or empty data before the cast below.
        if (adapter.getData() == null || adapter.getData().size() < 1 || position > adapter.getData().size()) {
            return;
        }

        // Row 0 never opens the material list; only the rows after it do.
        if (position == 0) {
            return;
        }

        ServiceDetailsViewData viewData = (ServiceDetailsViewData) adapter.getData().get(position);

        Bundle bundle = new Bundle();

        // Sends the row's own index from the view data, not the adapter position, together with
        // the order number, phone and openId.
        bundle.putInt("SERVICE_MATERIAL_POSITION", viewData.getIndex());
        bundle.putString("service_order_number", orderNum);
        bundle.putString("service_customer_phone", viewData.getCustomerPhone());
        bundle.putString("openId", viewData.getOpenId());
        RouterManager.getInstance().navigation(CustomerServiceRouteProviderImpl.MATERIAL_LIST_PAGE_PATH, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData() == null || adapter.getData().size() < 1 || position > adapter.getData().size()) {
            return;
        }
        ServiceDetailsViewData viewData = (ServiceDetailsViewData) adapter.getData().get(position);
        if (view.getId() == R.id.tv_change_config) { // 配置
            // Users with role code "003" get the reminder dialog; every other role opens the
            // config page for this row's material code.
            if (TextUtils.equals(RouterManager.getInstance().getService(ILoginService.class).getRoleCode(), "003")) {
                showRemindConfigureDialog();
            } else {
                ServiceARouteSkipUtils.openChangerConfigPage(this, orderNum, viewData.getMaterialCode());
            }
        } else if (view.getId() == R.id.view_click_user_info) { // 客服信息
            if (presenter != null) {
                // materialCode comes from the first row of the last successful load and is null
                // before any load.
                presenter.getCustomerInfoData(viewData.getOrderNum(), viewData.getUserId(), materialCode);
            }
        }
    }

    private void showRemindConfigureDialog() {
        // The dialog is created on first use and then reused; it is only shown when it isn't
        // already showing.
        if (null == remindConfigureDialog) {
            remindConfigureDialog = new ServiceRemindConfigureDialog(getAppActivity());
        }
        if (null != remindConfigureDialog && !remindConfigureDialog.isShowing()) {
            remindConfigureDialog.show();
        }
    }

    /**
     * 获取到详情数据
     *
     * @param dataList dataList
     */
    @Override
    public void onGetServiceDetailsDataSuccess(List<ServiceDetailsViewData> dataList) {
        if (adapter != null) {
            // Replaces the whole list and replays the RecyclerView's layout animation.
            adapter.setNewData(dataList);
            rv.scheduleLayoutAnimation();
        }
        // Reads element 0, so a success callback with an empty list would throw here.
        materialCode = dataList.get(0).getMaterialCode();
        // An empty server remark leaves both the field and recordRemark as they were.
        if (etRemark != null && !TextUtils.isEmpty(dataList.get(0).getRemark())) {
            etRemark.setText(dataList.get(0).getRemark());
            recordRemark = dataList.get(0).getRemark();
        }

        // Switches from the loading or retry state to the content.
        showContent();
    }

    @Override
    public void onGetServiceDetailsDataFailed(String message) {
        MGToast.showShortToast(this, message);
        showRetry();
    }

    /**
     * 提交备注信息
     */
    @Override
    public void onSubmitServiceDetailsRemarkSuccess() {
        MGToast.showShortToast(mContext, "提交成功");
        if (etRemark != null) {
            // Makes the field stop taking input after a submit until the user taps it again (see
            // the click listener in setUpView).
            etRemark.setFocusable(false);
            // Updated before the broadcast so that the broadcast carries the text just submitted;
            // if etRemark is null, the previous remark is sent.
            recordRemark = etRemark.getText().toString();
        }
        // 备注提交成功后发送广播
        presenter.sendServiceRemarkBroadcast(mContext, orderNum, recordRemark);
    }

    @Override
    public void onSubmitServiceDetailsRemarkFailed(String message) {
        MGToast.showShortToast(mContext, message);
    }

    @Override
    public void onGetUserInfoDataSuccess(String orderNum, ServiceUserInfoViewData viewData) {
        // Created on first use and reused; setData runs before every show, so the dialog shows the
        // latest order and user info.
        if (dialog == null) {
            dialog = new ServiceConsultantDialog(this);
        }
        dialog.setData(orderNum, viewData);
        dialog.show();
    }

    @Override
    public void onGetUserInfoDataFailed(String message) {
        MGToast.showShortToast(mContext, message);
    }

    /**
     * 协议上传后隐藏提醒
     */
    @Override
    public void onRefreshAgreementAndServiceList() {
        // Once an upload finishes, the reminder row is hidden; nothing in this screen shows it
        // again.
        if (null != rlRemindContent) {
            rlRemindContent.setVisibility(View.GONE);
        }
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a touch-down can hide the keyboard, and only when the helper says the touch
            // falls outside the focused input.
            if (KeyboardBaseUtils.isShouldHideInput(v, ev)) {
                if (KeyboardBaseUtils.hideInputMethod(ServiceDetailsActivity.this, v)) {
                    // The touch is consumed only when the keyboard was actually hidden, so that
                    // tap does not also reach the view under it; otherwise normal dispatch goes
                    // on.
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Releases the status bar setup and unsubscribes both presenters before the base class
        // tears down.
        if (immersionBar != null) {
            immersionBar.destroy();
        }

        if (null != presenter) {
            presenter.onUnSubscribe();
        }

        if (null != agreementPresenter) {
            agreementPresenter.onUnSubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回成功后刷新当前页面数据
        if (requestCode == ServiceARouteSkipUtils.REQUEST_CHANGE_CONFIG && resultCode == 11113) {
            if (null != presenter) {
                presenter.getServiceDetailsData(orderNum);
            }
        }
    }
}
