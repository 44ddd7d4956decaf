/*
 * Searches agreements while the user types and routes a tapped result by its contract state.
 * initData injects the presenter through the page component and subscribes this activity as its
 * view. Every text change sends the whole current text to presenter.searchAgreement, and the
 * presenter answers through the success, empty or failure callbacks, which fill the list, the
 * result-count line and the status view. Tapping a row with state 2 shows a loading dialog and
 * asks for an electronic-sign link, whose success callback opens the agreement details page;
 * states 3 and 4 navigate straight to customer-service pages. onDestroy releases the immersion bar
 * and unsubscribes the presenter.
 */
package com.welreria.search.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.loading.Loading;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.welreria.search.BusinessProvider;
import com.welreria.search.R;
import com.welreria.search.di.component.DaggerSearchPageComponent;
import com.welreria.search.model.vo.SearchAgreementListViewData;
import com.welreria.search.mvp.contract.SearchAgreementContract;
import com.welreria.search.mvp.view.delegate.SearchAgreementDelegate;
import com.welreria.search.mvp.view.widget.SearchStatusView;
import com.welreria.search.provider.SearchRouteProviderImpl;

import java.util.List;

import javax.inject.Inject;

/**
 * 搜索协议
 */
@Route(path = SearchRouteProviderImpl.AGREEMENT_PAGE_PATH)
public class SearchAgreementActivity extends BaseAppActivity implements SearchAgreementContract.SearchAgreementView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by the Dagger inject call in initData; the null checks below cover any call that comes
     * before that.
     */
    @Inject
    SearchAgreementContract.SearchAgreementPresenter presenter;
    /**
     * Holds the current result rows; each successful search replaces all of them through
     * setNewData.
     */
    private RecyclerMultiItemTypeAdapter<SearchAgreementListViewData> adapter;
    private ImmersionBar immersionBar;
    private EditText etSearch;
    private RecyclerView rvList;
    /**
     * Shown only while the search box has text; the text watcher toggles it on every change.
     */
    ImageView ivClear;
    private TextView tvCancel;
    /**
     * Shows the searched keyword and result count; hidden when a search comes back empty.
     */
    private TextView tvSearchCriteria;
    /**
     * Reassigned with a fresh Bundle on each state 3 or 4 tap before navigating.
     */
    private Bundle bundle;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.search_activity_search_agreement_and_service;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.fl_content;
    }

    @Override
    protected StatusView setStatusView() {
        return new SearchStatusView(mContext);
    }

    @Override
    protected void setStatusBar() {
        // The title bar is passed to ImmersionBar so the bar layout takes the status bar into
        // account, with dark status-bar text and a black navigation bar.
        View titleBar = findViewById(R.id.title_bar);
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black).titleBar(titleBar).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        // Builds the page component from the business component held by BusinessProvider and
        // injects the presenter; onSubscribe then attaches this view so replies reach the
        // callbacks below.
        DaggerSearchPageComponent.builder().searchBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        if (null != presenter) {
            presenter.onSubscribe(this);
        }
    }

    @Override
    protected void setUpView() {
        tvCancel = findViewById(R.id.tv_cancel);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);
        rvList = findViewById(R.id.rv_list);
        tvSearchCriteria = findViewById(R.id.tv_search_criteria);
        etSearch.setHint(R.string.search_str_agreement_input_hint);
        etSearch.addTextChangedListener(setTextWatcher());
        initOnClick();
        initRecyclerView();
        // The keyboard is requested 200 ms later on the main thread; the activity may be closing
        // by then, which showKeyboardOnStart checks before touching the input.
        new Handler().postDelayed(this::showKeyboardOnStart, 200);
    }

    public void showKeyboardOnStart() {
        if(isDestroyed() || isFinishing()) {
            return;
        }

        KeyboardUtils.showSoftInput(etSearch);
    }

    /**
     * 设置监听
     */
    private void initOnClick() {
        RxUtils.clicks(tvCancel, 1000, this::onCancelClick);
        RxUtils.clicks(ivClear, 1000, this::onClearClick);
    }

    /**
     * 取消
     */
    public void onCancelClick(Object object) throws Exception {
        finish();
    }

    /**
     * 清除文本
     */
    public void onClearClick(Object object) throws Exception {
        if (null != etSearch) {
            // Clearing fires the text watcher, so the clear icon hides and a search with an empty
            // key is sent.
            etSearch.getText().clear();
        }
    }

    /**
     * 设置适配器
     */
    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new SearchAgreementDelegate());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        rvList.setAdapter(adapter);
    }

    /**
     * 设置文本监听
     */
    private TextWatcher setTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit triggers its own request with the full text, so typing a then b
                // searches a and then ab.
                String key = s.toString();
                if (null != ivClear) {
                    ivClear.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
                }
                if (null != presenter) {
                    presenter.searchAgreement(key);
                }
            }
        };
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click callback hands back untyped adapter data, so the row is checked and cast
        // before use.
        if (adapter.getData().get(position) instanceof SearchAgreementListViewData){
            SearchAgreementListViewData data = (SearchAgreementListViewData) adapter.getData().get(position);
            // Without a registered customer-service provider the tap does nothing, even for state
            // 1, which only needs the toast.
            CustomerServiceRouteProvider provider = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
            if (null == provider) {
                return;
            }
            // contractState picks the action: 1 shows a toast, 2 fetches a sign link, 3 opens the
            // consultant list, 4 opens agreement upload; any other value is ignored.
            switch (data.getContractState()){
                case 1:{
                    MGToast.showShortToast(mContext,getString(R.string.search_str_confirm_order_hint));
                    break;
                }
                case 2:{
                    if (null != presenter) {
                        // The dialog stays up until onGetElectronSignSuccess or
                        // onGetElectronSignFailed hides it.
                        showLoadingDialog();
                        // The row's state, not its contractState, is passed as the type argument.
                        presenter.getElectronSign(data.getOrderNo(),data.getAgreementNum(),data.getState());
                    }
                    break;
                }
                case 3:{
                    bundle = new Bundle();
                    // Bundle keys are taken from the provider rather than fixed in this class.
                    bundle.putString(provider.getServiceOrderNo(), data.getOrderNo());
                    RouterManager.getInstance().navigation(provider.getServiceConsultantListPath(), bundle);
                    break;
                }
                case 4:{
                    bundle = new Bundle();
                    bundle.putString(provider.getServiceOrderNo(), data.getOrderNo());
                    bundle.putString(provider.getServiceAgreementNo(), data.getAgreementNum());
                    // The agreement type is always the string 2 on this path.
                    bundle.putString(provider.getServiceAgreementType(), "2");
                    RouterManager.getInstance().navigation(provider.getServiceUploadAgreementPath(),bundle);
                    break;
                }
                default:{

                    break;
                }
            }
        }
    }

    @Override
    public void onGetSearchAgreementSuccess(List<SearchAgreementListViewData> data, String content) {
        if (null != adapter){
            // setNewData swaps the whole list, and scheduleLayoutAnimation replays the
            // RecyclerView's layout animation on the next layout.
            adapter.setNewData(data);
            rvList.scheduleLayoutAnimation();
        }
        if (null != tvSearchCriteria){
            tvSearchCriteria.setVisibility(View.VISIBLE);
            // The format receives the searched content and row count as strings: content abc with
            // 3 rows passes abc and 3.
            tvSearchCriteria.setText(String.format(getString(R.string.search_str_search_result),content,data.size()+""));
        }
        showContent();
    }

    @Override
    public void onGetSearchAgreementEmpty() {
        if (null != tvSearchCriteria){
            tvSearchCriteria.setVisibility(View.GONE);
        }
        showEmpty();
    }

    @Override
    public void onGetSearchAgreementFailed(String message) {
        // On failure the adapter is left untouched, so the previous rows stay visible while the
        // message is toasted.
        showContent();
        MGToast.showShortToast(mContext,message);
    }

    @Override
    public void onGetElectronSignSuccess(String orderNo, String agreementNo, int type, String url) {
        // The loading dialog is hidden before the provider check, so it closes even when
        // navigation cannot happen.
        hideLoadingDialog();
        CustomerServiceRouteProvider provider = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
        if (null == provider) {
            return;
        }
        // A local Bundle shadows the field; it carries the order number, agreement number and sign
        // URL to the details page.
        Bundle bundle = new Bundle();
        bundle.putString(provider.getServiceOrderNo(), orderNo);
        bundle.putString(provider.getServiceAgreementNo(), agreementNo);
        bundle.putString(provider.getServiceSignUrl(), url);
        RouterManager.getInstance().navigation(provider.getServiceAgreementDetailsPath(),bundle);
    }

    @Override
    public void onGetElectronSignFailed(String message) {
        hideLoadingDialog();
        MGToast.showShortToast(mContext,message);
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {

        Loading.show(this);
    }

    /**
     * 隐藏加载框
     */
    private void hideLoadingDialog() {

        Loading.dismiss(this);
    }

    @Override
    protected void onDestroy() {
        // Both are released before super.onDestroy, so the presenter is detached from this view
        // before the activity finishes destroying.
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        if (null != presenter) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }

}
