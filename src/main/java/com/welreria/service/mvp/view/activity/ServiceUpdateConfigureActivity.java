/*
 * Screen that lets the user change a vehicle's configuration for an order, step by step through
 * series, market, body colour, interior and material number. Field values come back from the
 * injected service presenter in two callbacks: onGetConfigureDataSuccess fills the text fields,
 * and onGetConfigureListDataSuccess fills the option list and opens the picker dialog. postIndex
 * ties the steps together. A row click sets it, picking a dialog item writes the value for that
 * step, advances it, and asks for data for the next type. The first data response is kept as a
 * baseline so the submit button turns on only after something differs. Submitting sends the order
 * number and material text, then broadcasts a change summary.
 */
package com.welreria.service.mvp.view.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.customerService.R;
import com.welreria.service.BusinessProvider;
import com.welreria.service.di.component.DaggerServicePageComponent;
import com.welreria.service.model.dto.ServiceUpdateConfigureRequest;
import com.welreria.service.model.vo.ServiceUpdateConfigureViewData;
import com.welreria.service.mvp.contract.AgreementAndServiceContract;
import com.welreria.service.mvp.contract.ServiceContract;
import com.welreria.service.mvp.view.widget.ServiceStatusView;
import com.welreria.service.mvp.view.widget.dialog.ServiceUpdateConfigureDialog;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * <p>Description  : (车辆配置信息变更)</p>
 */
@Route(path = CustomerServiceRouteProviderImpl.UPDATE_CONFIGURE_PAGE_PATH)
public class ServiceUpdateConfigureActivity extends BaseAppActivity implements ServiceContract.ServiceView, AgreementAndServiceContract.AgreementAndServiceView, ServiceUpdateConfigureDialog.DialogItemOnClick {

    /**
     * Supplies configuration data and the submit call. It is null until initData runs the Dagger
     * injection, so every use is null-checked.
     */
    @Inject
    ServiceContract.ServicePresenter presenter;
    /**
     * Used only after a successful submit, to send the refresh broadcast with the composed series
     * text and change record.
     */
    @Inject
    AgreementAndServiceContract.AgreementAndServicePresenter agreementAndServicePresenter;
    private TextView tvTitle, tvSeries, tvMarket, tvColor, tvInterior, tvMaterialsNumber, btnSubmit;
    private RelativeLayout rlMarket, rlColor, rlInterior;
    private ImageView ivMarket, ivColor, ivInterior, ivMaterialsNumber;
    /**
     * Options for the current step. It is created in initData and refilled in place on each list
     * response, so the dialog always reads the same list object.
     */
    private List<String> configList;
    /**
     * Created lazily on first display and reused afterwards, with new title, options and selection
     * each time.
     */
    private ServiceUpdateConfigureDialog dialog;
    private String postType = "series";//第一次初始化type为series，后续为market,color,interior
    /**
     * Step index: 0 series, 1 market, 2 colour, 3 interior, 4 materials. It picks the text field
     * written by setUpdateTitle, the dialog shown by showDialog and the request type from
     * getPostType.
     */
    private int postIndex = 0;//当前展示的配置Index
    /**
     * Filled from the route extras by ARouter.inject in initData. setUpView reads mterialsNumber
     * for the first request.
     */
    @Autowired
    String orderNo, mterialsNumber;
    private String changeConfigRecord;//配置变更记录
    private String carSeries;//车系品牌
    private static final String COMMA_SYMBOL = ",";
    private static final String APPEND_STRING = "改为";
    private boolean isFirstGetData = false;//用于初始化默认配置信息
    /**
     * Kept from the first onGetConfigureDataSuccess only. updateButtonStatus and
     * jointSeriesAndRecord compare the current text fields against it.
     */
    private ServiceUpdateConfigureViewData defaultData;//用于初始化默认配置信息,判断是否有更改
    private ImmersionBar immersionBar;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_update_configure;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.ll_content;
    }

    @Override
    protected StatusView setStatusView() {
        // Retry repeats the request for whatever step postIndex currently points to, using data
        // source 0.
        return new ServiceStatusView(mContext).setRetryClickListener(view -> getConfigureListData(0));
    }

    @Override
    protected void setStatusBar() {
        View statusBarView = findViewById(R.id.view_space);
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black).titleBar(statusBarView).statusBarDarkFont(true).init();
    }

    @Override
    protected void setUpView() {
        // The loading state stays up until a success callback calls showContent or the list
        // failure calls showRetry.
        showLoading();
        tvTitle = findViewById(R.id.tv_title);
        tvSeries = findViewById(R.id.tv_series);
        tvMarket = findViewById(R.id.tv_market);
        tvColor = findViewById(R.id.tv_color);
        tvInterior = findViewById(R.id.tv_interior);
        tvMaterialsNumber = findViewById(R.id.tv_materials_number);
        rlMarket = findViewById(R.id.rl_market);
        rlColor = findViewById(R.id.rl_color);
        rlInterior = findViewById(R.id.rl_interior);
        ivMarket = findViewById(R.id.iv_market);
        ivColor = findViewById(R.id.iv_color);
        ivInterior = findViewById(R.id.iv_interior);
        ivMaterialsNumber = findViewById(R.id.iv_materials_number);
        btnSubmit = findViewById(R.id.btn_submit);
        setTitleStyle();
        // The first request carries only the material from the route and the type "series". It
        // does not read the text fields, which are still empty here.
        ServiceUpdateConfigureRequest updateconfigureRequest = new ServiceUpdateConfigureRequest();
        updateconfigureRequest.setMaterial(mterialsNumber);
        updateconfigureRequest.setType(postType);
        getConfigureListData(updateconfigureRequest);
        initOnClick();
    }

    @Override
    protected void initData() {
        // Injection must come before the subscribe calls below. Otherwise both presenter fields
        // are still null and the null checks skip subscribing.
        DaggerServicePageComponent.builder().serviceBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        ARouter.getInstance().inject(this);

        if (presenter != null) {
            presenter.onSubscribe(this);
        }
        if (agreementAndServicePresenter != null) {
            agreementAndServicePresenter.onSubscribe(this);
        }
        if (configList == null) {
            configList = new ArrayList<>();
        }
    }

    /**
     * <p>Description  : (初始化点击事件) </p>
     */
    private void initOnClick() {
        // Each click handler is throttled to one event per 1000 ms, so a fast double tap cannot
        // start two requests or open the dialog twice.
        RxUtils.clicks(findViewById(R.id.iv_back), 1000, this::onBackClick);
        RxUtils.clicks(btnSubmit, 1000, this::onSubmitClick);
        RxUtils.clicks(rlMarket, 1000, this::onMarketClick);
        RxUtils.clicks(rlColor, 1000, this::onColorClick);
        RxUtils.clicks(rlInterior, 1000, this::onInteriorClick);
    }

    /**
     * <p>Description  : (返回) </p>
     */
    public void onBackClick(Object obj) throws Exception {
        finish();
    }

    /**
     * <p>Description  : (提交)</p>
     */
    public void onSubmitClick(Object obj) throws Exception {
        if (presenter != null) {
            // Only the order number and the material field are sent. The other fields are used
            // afterwards only for the broadcast summary.
            presenter.updateConfigureData(orderNo, tvMaterialsNumber.getText().toString());
        }
    }

    /**
     * <p>Description  : (车辆市场)</p>
     */
    public void onMarketClick(Object obj) throws Exception {
        // Clicking a row starts the chain at that step. After each pick, onItemClick moves to the
        // next step, so a market pick leads into colour and then interior.
        postIndex = 1;
        getConfigureListData(0);
    }

    /**
     * <p>Description  : (车身颜色)</p>
     */
    public void onColorClick(Object obj) throws Exception {
        // Colour and interior options depend on the chosen market, so these rows do nothing while
        // the market field is empty. The same check guards onInteriorClick.
        if (TextUtils.isEmpty(tvMarket.getText().toString())) {
            return;
        }
        postIndex = 2;
        getConfigureListData(0);
    }

    /**
     * <p>Description  : (内饰颜色)</p>
     */
    public void onInteriorClick(Object obj) throws Exception {
        if (TextUtils.isEmpty(tvMarket.getText().toString())) {
            return;
        }
        postIndex = 3;
        getConfigureListData(0);
    }

    /**
     * Used only for the initial load. It passes data source 1, the same value onItemClick uses
     * after a selection.
     */
    private void getConfigureListData(ServiceUpdateConfigureRequest updateconfigureRequest) {
        if (presenter != null) {
            presenter.getUpdateConfigureData(updateconfigureRequest, 1);
        }
    }

    /**
     * <p>Description  : (获取接口数据) </p>
     */
    private void getConfigureListData(int dataSource) {
        // Builds the request from the current screen text, so each query reflects every choice
        // made so far. The material text fills both the material and material-code fields.
        if (presenter != null) {
            ServiceUpdateConfigureRequest updateconfigureRequest = new ServiceUpdateConfigureRequest();
            updateconfigureRequest.setSeriesName(tvSeries.getText().toString());
            updateconfigureRequest.setMarketName(tvMarket.getText().toString());
            updateconfigureRequest.setColorName(tvColor.getText().toString());
            updateconfigureRequest.setInteriorMarket(tvInterior.getText().toString());
            updateconfigureRequest.setMaterialCode(tvMaterialsNumber.getText().toString());
            updateconfigureRequest.setMaterial(tvMaterialsNumber.getText().toString());
            // When postIndex has gone past 4, getPostType returns null and the request is sent
            // with a null type.
            updateconfigureRequest.setType(getPostType(postIndex));
            presenter.getUpdateConfigureData(updateconfigureRequest, dataSource);
        }
    }

    /**
     * <p>Description  : (显示弹框) </p>
     */
    private void showDialog() {
        // The title label and current value of the field for this step are passed so the dialog
        // can mark the present choice. At step 4 or later, no dialog is shown.
        if (postIndex == 0) {
            showChangeConfigDialog(getResources().getString(R.string.service_car_series), tvSeries.getText().toString());
        } else if (postIndex == 1) {
            showChangeConfigDialog(getResources().getString(R.string.service_car_market), tvMarket.getText().toString());
        } else if (postIndex == 2) {
            showChangeConfigDialog(getResources().getString(R.string.service_car_color), tvColor.getText().toString());
        } else if (postIndex == 3) {
            showChangeConfigDialog(getResources().getString(R.string.service_car_interior), tvInterior.getText().toString());
        }
    }

    /**
     * <p>Description  : (设置选择配置之后标题内容) </p>
     */
    private void setUpdateTitle(String title) {
        // Writes the picked value into the field of the current step. It must run before postIndex
        // is incremented in onItemClick, or the value lands in the next step's field.
        if (postIndex == 0) {
            tvSeries.setText(title);
        } else if (postIndex == 1) {
            tvMarket.setText(title);
        } else if (postIndex == 2) {
            tvColor.setText(title);
        } else if (postIndex == 3) {
            tvInterior.setText(title);
        } else if (postIndex == 4) {
            tvMaterialsNumber.setText(title);
        }
    }

    private void setTitleStyle() {
        tvTitle.setText(R.string.service_update_configure_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    @Override
    public void onGetConfigureListDataSuccess(ServiceUpdateConfigureViewData serviceUpdateConfigureViewData) {
        // The list is cleared and refilled rather than replaced, because the reused dialog is
        // given this same list object.
        configList.clear();
        configList.addAll(serviceUpdateConfigureViewData.getConfigList());
        showDialog();
        showContent();
    }

    @Override
    public void onGetConfigureDataSuccess(ServiceUpdateConfigureViewData serviceUpdateConfigureViewData) {
        // Only the first response is stored as the baseline, and the button starts disabled. Later
        // responses update the fields but keep the original baseline for comparison.
        if (!isFirstGetData) {
            this.defaultData = serviceUpdateConfigureViewData;
            isFirstGetData = true;
            //按钮置灰
            this.btnSubmit.setBackground(btnSubmit.getContext().getResources().getDrawable(R.drawable.service_shape_no_update_configure_button_bg));
            this.btnSubmit.setEnabled(false);
        }
        // Every field is overwritten from the response, including ones the user picked earlier.
        // The screen therefore always shows what the service returned.
        tvColor.setText(getConfigureString(serviceUpdateConfigureViewData.getColorName()));
        tvMarket.setText(getConfigureString(serviceUpdateConfigureViewData.getMarketName()));
        tvSeries.setText(getConfigureString(serviceUpdateConfigureViewData.getDolSeries()));
        tvInterior.setText(getConfigureString(serviceUpdateConfigureViewData.getDolPackageName()));
        tvMaterialsNumber.setText(getConfigureString(serviceUpdateConfigureViewData.getDolModel()));
        // Called after all five fields are set, so the comparison uses the new values.
        updateButtonStatus();
        showContent();
    }

    /**
     * Normalises service text for display and comparison: null or empty gives "", and the literal
     * string "null" in any case, such as "NULL", also gives "". Any other value is returned
     * unchanged.
     */
    private String getConfigureString(String data) {
        String content = "";
        if (!TextUtils.isEmpty(data)) {
            if (TextUtils.equals(data.toLowerCase(), "null")) {
                content = "";
            } else {
                content = data;
            }
        }
        return content;
    }

    @Override
    public void onGetConfigureListDataFailed(String message) {
        // Only list failures switch to the retry view. The retry button repeats a list request for
        // the current step.
        showRetry();
    }

    @Override
    public void onUpdateConfigureDataSuccess() {
        // The same result code is set on success and on failure, so the caller cannot tell the
        // outcome from the code alone.
        setResult(11113);
        //拼接车系信息用于回显
        jointSeriesAndRecord();
        //发送车系修改信息广播
        agreementAndServicePresenter.sendServiceRefreshBroadcast(mContext, orderNo, carSeries, changeConfigRecord);
        finish();
    }

    /**
     * <p>Description  : (拼接车系信息用于回显)</p>
     */
    private void jointSeriesAndRecord() {
        // Both strings are reset so that no values from an earlier submit carry over. If nothing
        // changed, changeConfigRecord stays "".
        carSeries = "";
        changeConfigRecord = "";
        // The four display fields are joined with single spaces; the material number is left out.
        // Empty fields still add their separator, so an empty colour produces two spaces in a row.
        carSeries = tvSeries.getText().toString() + " " + tvMarket.getText().toString() + " " + tvColor.getText().toString() + " " + tvInterior.getText().toString();
        StringBuilder record = new StringBuilder();
        // Each changed field adds "label + old value + 改为 + new value + comma". For example, a
        // market change from A to B adds the market label, then "A改为B,".
        if (!getConfigureString(defaultData.getDolSeries()).equals(tvSeries.getText().toString())) {
            record.append(getResources().getString(R.string.service_car_series));
            record.append(getConfigureString(defaultData.getDolSeries()));
            record.append(APPEND_STRING);
            record.append(tvSeries.getText().toString());
            record.append(COMMA_SYMBOL);
        }
        if (!getConfigureString(defaultData.getMarketName()).equals(tvMarket.getText().toString())) {
            record.append(getResources().getString(R.string.service_car_market));
            record.append(getConfigureString(defaultData.getMarketName()));
            record.append(APPEND_STRING);
            record.append(tvMarket.getText().toString());
            record.append(COMMA_SYMBOL);
        }
        if (!getConfigureString(defaultData.getColorName()).equals(tvColor.getText().toString())) {
            record.append(getResources().getString(R.string.service_car_color));
            record.append(getConfigureString(defaultData.getColorName()));
            record.append(APPEND_STRING);
            record.append(tvColor.getText().toString());
            record.append(COMMA_SYMBOL);
        }
        if (!getConfigureString(defaultData.getDolPackageName()).equals(tvInterior.getText().toString())) {
            record.append(getResources().getString(R.string.service_car_interior));
            record.append(getConfigureString(defaultData.getDolPackageName()));
            record.append(APPEND_STRING);
            record.append(tvInterior.getText().toString());
            record.append(COMMA_SYMBOL);
        }
        String recordText = record.toString();
        //去除最后一个逗号
        if (recordText.contains(COMMA_SYMBOL)) {
            changeConfigRecord = recordText.substring(0, recordText.lastIndexOf(COMMA_SYMBOL));
        }
    }

    @Override
    public void onUpdateConfigureDataFailed() {
        // On failure, the screen closes without sending the refresh broadcast.
        setResult(11113);
        finish();
    }

    /**
     * <p>Description  : (任一配置发生变化,按钮状态改变) </p>
     */
    private void updateButtonStatus() {
        // All five fields, including the material number, must equal the normalised baseline for
        // the button to stay disabled. A single difference enables it. This relies on defaultData
        // already being set, which onGetConfigureDataSuccess does first.
        if (getConfigureString(defaultData.getDolSeries()).equals(tvSeries.getText().toString())
                && getConfigureString(defaultData.getColorName()).equals(tvColor.getText().toString())
                && getConfigureString(defaultData.getMarketName()).equals(tvMarket.getText().toString())
                && getConfigureString(defaultData.getDolPackageName()).equals(tvInterior.getText().toString())
                && getConfigureString(defaultData.getDolModel()).equals(tvMaterialsNumber.getText().toString())) {
            //按钮置灰
            this.btnSubmit.setBackground(this.btnSubmit.getContext().getResources().getDrawable(R.drawable.service_shape_no_update_configure_button_bg));
            this.btnSubmit.setEnabled(false);
        } else {
            //按钮正常
            this.btnSubmit.setBackground(this.btnSubmit.getContext().getResources().getDrawable(R.drawable.service_draw_round_btn_sign_bg));
            this.btnSubmit.setEnabled(true);
        }
    }

    private void showChangeConfigDialog(String title, String content) {
        // The click listener is attached only once, when the dialog is first created.
        if (this.dialog == null) {
            this.dialog = new ServiceUpdateConfigureDialog(this);
            this.dialog.setDialogItemOnClick(this);
        }
        // Data is refreshed on every call, so one dialog instance serves each step with its own
        // title and options.
        this.dialog.setData(title, configList, content);
        // show is skipped when the dialog is already visible, so a new list response updates the
        // dialog instead of stacking it.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing both presenters before super.onDestroy stops late responses from touching
        // views that are being destroyed.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (agreementAndServicePresenter != null) {
            agreementAndServicePresenter.onUnSubscribe();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String value) {
        // This is the order that drives the chain. Store the value for the current step, advance,
        // then request data for the next type. For example, picking a colour at step 2 fills
        // tvColor and requests "interior".
        setUpdateTitle(value);
        postIndex += 1;
        // Data source 1 matches the initial load rather than the row clicks, which use 0.
        getConfigureListData(1);
    }

    /**
     * <p>Description  : (根据下标返回type值) </p>
     */
    private String getPostType(int postIndex) {
        // Any index outside 0 to 4 leaves the type null.
        String type = null;
        if (postIndex == 0) {
            type = "series";
        } else if (postIndex == 1) {
            type = "market";
        } else if (postIndex == 2) {
            type = "color";
        } else if (postIndex == 3) {
            type = "interior";
        } else if (postIndex == 4) {
            type = "materials";
        }
        return type;
    }
}
