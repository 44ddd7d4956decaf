/*
 * Shows a search page for service orders that queries as the user types and lists the results. In
 * initData, Dagger injects the presenter and ARouter fills serviceSearchType; the presenter is
 * then subscribed to this view. Each text change stores the text in searchKey and calls
 * searchService, which passes the key and type to the presenter. The presenter answers through the
 * success, empty and failed callbacks, which fill the adapter, the result count line and the
 * status view. Tapping a row opens the service detail page and sets isUpdate, so onResume runs the
 * last search again when the user comes back; onDestroy unsubscribes the presenter.
 */
package com.welreria.search.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.KeyboardBaseUtils;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.welreria.search.BusinessProvider;
import com.welreria.search.R;
import com.welreria.search.di.component.DaggerSearchPageComponent;
import com.welreria.search.model.vo.SearchServiceListViewData;
import com.welreria.search.mvp.contract.SearchServiceContract;
import com.welreria.search.mvp.view.delegate.SearchServiceDelegate;
import com.welreria.search.mvp.view.widget.SearchStatusView;
import com.welreria.search.provider.SearchRouteProviderImpl;

import java.util.List;

import javax.inject.Inject;

@Route(path = SearchRouteProviderImpl.SERVICE_PAGE_PATH)
public class SearchServiceActivity extends BaseAppActivity implements SearchServiceContract.SearchServiceView,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays null until initData runs the Dagger injection, which is why every use below checks it
     * for null first.
     */
    @Inject
    SearchServiceContract.SearchServicePresenter presenter;
    private TextView tvCancel;
    private EditText etSearch;
    ImageView ivClear;
    private RecyclerView rvList;
    private RecyclerMultiItemTypeAdapter<SearchServiceListViewData> adapter;
    private TextView tvSearchCriteria;
    /**
     * Holds the last text typed or cleared; searchService reads it both on each keystroke and when
     * the page resumes.
     */
    String searchKey;
    /**
     * The search type sent with every query; ARouter.inject in initData fills it from the route
     * extras.
     */
    @Autowired
    String serviceSearchType;
    private ImmersionBar immersionBar;// 沉浸式状态栏

    /**
     * Set when a row opens the detail page and cleared in onResume, so only one extra search runs
     * per return.
     */
    private boolean isUpdate = false;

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
        View top = findViewById(R.id.title_bar);
        // Kept in a field so onDestroy can call destroy on the same instance.
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black)
                .titleBar(top)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        // The presenter must exist before onSubscribe, so the Dagger injection comes first;
        // onSubscribe links the presenter to this view before any query can be sent.
        DaggerSearchPageComponent
                .builder()
                .searchBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build().inject(this);
        ARouter.getInstance().inject(this);
        if (presenter != null) {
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
        etSearch.setHint(R.string.search_str_service_input_hint);
        etSearch.addTextChangedListener(setTextWatcher());
        initOnClick();
        initRecyclerView();
        // Waits 200 ms before showing the keyboard; the check skips it if the activity is already
        // closing by then.
        new Handler().postDelayed(() -> {
            if (!isDestroyed() && !isFinishing()) {
                KeyboardUtils.showSoftInput(etSearch);
            }
        }, 200);
    }

    private void initOnClick() {
        RxUtils.clicks(tvCancel, 1000, view -> finish());
        // Clearing the text fires onTextChanged with an empty string, which hides ivClear and
        // sends a search with an empty key.
        RxUtils.clicks(ivClear, 1000, view -> {
            if (etSearch != null) {
                searchKey = "";
                etSearch.getText().clear();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new SearchServiceDelegate());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    private TextWatcher setTextWatcher() {
        return new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit; onTextChanged runs
                // right after it with the new text, so the clear icon ends up matching the current
                // content.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // A search is sent on every change, so typing "ab" sends a query for "a" and then
                // one for "ab".
                if (presenter != null) {
                    searchKey = s.toString();
                    searchService();
                }
            }
        };
    }

    /**
     * Shared by the text watcher and onResume, so both send the current searchKey with the same
     * type.
     */
    final void searchService() {
        if (presenter != null) {
            presenter.searchService(searchKey, serviceSearchType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list after a return from the detail page, so changes made there show up
        // here.
        if (isUpdate) {
            isUpdate = false;
            searchService();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when the adapter has no data, so a tap on an empty list does nothing.
        if (adapter.getData() == null || adapter.getData().size() < 1 || position > adapter.getData().size()) {
            return;
        }
        Object viewData = adapter.getData().get(position);
        if (viewData instanceof SearchServiceListViewData) {
            SearchServiceListViewData data = (SearchServiceListViewData) viewData;

            CustomerServiceRouteProvider serviceRouteProvider =
                    RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
            if (serviceRouteProvider != null) {
                // isUpdate is set only when the route provider exists, so a resume triggers a
                // refresh only if navigation was attempted.
                isUpdate = true;
                Bundle bundle = new Bundle();
                // The bundle keys come from the provider; contractStatus is sent as text, so a
                // status of 2 is passed as "2".
                bundle.putString(serviceRouteProvider.getServiceOrderNo(), data.getOrderNum());
                bundle.putString(serviceRouteProvider.getKeyServiceType(), String.valueOf(data.getContractStatus()));
                RouterManager.getInstance().navigation(serviceRouteProvider.getServiceServiceDetailsPath(), bundle);
            }
        }
    }

    @Override
    public void onGetSearchServiceSuccess(List<SearchServiceListViewData> list, String sourceSearchKeyName) {
        if (adapter != null) {
            adapter.setNewData(list);
            rvList.scheduleLayoutAnimation();
        }
        if (tvSearchCriteria != null) {
            tvSearchCriteria.setVisibility(View.VISIBLE);
            // The second format argument is the list size, so five results fill "5" into the
            // result string, next to the key name the presenter returns.
            tvSearchCriteria.setText(String.format(getString(R.string.search_str_search_result),
                    sourceSearchKeyName, "" + list.size()));
        }
        showContent();
    }

    @Override
    public void onGetSearchServiceEmpty() {
        if (tvSearchCriteria != null) {
            tvSearchCriteria.setVisibility(View.GONE);
        }
        showEmpty();
    }

    @Override
    public void onGetSearchServiceFailed(String respMsg) {
        // On failure the list keeps its previous data; the content view is shown again and the
        // message appears in a toast.
        showContent();
        MGToast.showShortToast(mContext, respMsg);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            // On a touch down outside the focused input, the keyboard is hidden and the event is
            // consumed, so that tap does not reach the views underneath.
            if (KeyboardBaseUtils.isShouldHideInput(v, ev)
                    && KeyboardBaseUtils.hideInputMethod(this, v)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // The presenter is unsubscribed before super.onDestroy, so it stops sending results to
        // this view.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        super.onDestroy();
    }

}
