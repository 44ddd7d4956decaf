/*
 * Shows a customer's activity feed as a paged list with pull-to-refresh and load-more. A tap
 * inside a feed item opens either an image viewer or a sales adviser card. Two injected presenters
 * share this fragment as their view: one serves feed pages and the other serves adviser details.
 * The page field is the paging cursor: refresh sets it to 1, load-more increments it, and a failed
 * later page decrements it so the retry asks for the same page. Each feed success replaces or
 * extends the adapter's list, depending on the isRefreshing flag the presenter passes, and then
 * settles the load-more state.
 */
package com.welreria.home.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.welreria.home.BusinessProvider;
import com.welreria.home.R;
import com.welreria.home.di.component.DaggerHomePageComponent;
import com.welreria.home.model.vo.HomeConsultantInfoViewData;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.mvp.contract.HomeContract;
import com.welreria.home.mvp.contract.HomeGetUserInfoContract;
import com.welreria.home.mvp.view.activity.HomePictureBrowseActivity;
import com.welreria.home.mvp.view.delegate.HomeCustomerDetailsTrendsDelegate;
import com.welreria.home.mvp.view.widget.dialog.HomeSaleAdviserInfoDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 车客 — 动态
 */
public class HomeCustomerTrendsFragment extends BaseAppFragment implements HomeContract.HomeView, HomeGetUserInfoContract.HomeGetUserInfoView, BaseQuickAdapter.OnItemChildClickListener{


    @Inject
    HomeContract.HomePresenter presenter;
    @Inject
    HomeGetUserInfoContract.HomeGetUserInfoPresenter userInfoPresenter;
    private String customerId;
    RecyclerView rv;
    private PtrFrameLayout refreshLayout;
    private RecyclerMultiItemTypeAdapter<HomeFeedListViewData> adapter;
    /**
     * The 1-based page that getHomeFeedListData requests. For example, after two load-mores it is
     * 3; if that request fails it drops back to 2, and the next load-more asks for 3 again.
     */
    int page = 1;
    private HomeSaleAdviserInfoDialog dialog;

    public HomeCustomerTrendsFragment() {
    }

    public static HomeCustomerTrendsFragment newInstance(String customerId) {
        HomeCustomerTrendsFragment fragment = new HomeCustomerTrendsFragment();
        Bundle bundle = new Bundle();
        // The same key is read back in initData to fill customerId.
        bundle.putString("key_home_customer_id",customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_fragment_home_customer_trends;
    }

    @Override
    protected void initData() {
        // The inject call fills both presenters, and each one is null-checked before it
        // subscribes.
        DaggerHomePageComponent.builder()
                .homeBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
                .build()
                .inject(this);
        if (null != presenter) {
            presenter.onSubscribe(this);
        }
        if (null != userInfoPresenter) {
            userInfoPresenter.onSubscribe(this);
        }
        if (getArguments() != null) {
            customerId = getArguments().getString("key_home_customer_id");
        }
    }

    @Override
    protected void initView() {
        rv = getView().findViewById(R.id.rv_list);
        refreshLayout = getView().findViewById(R.id.ptr_refresh);
        initRecyclerView();
    }

    @Override
    public void onLazyInited() {
        // The first load requests page 1 without showing the refresh header.
        getHomeFeedListData();
    }


    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        // Only one item type is registered here, so every feed row goes through
        // HomeCustomerDetailsTrendsDelegate.
        adapter.addItemType(new HomeCustomerDetailsTrendsDelegate());
        adapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // Load-more calls loadNextPage and is bound to rv after the adapter has been attached on
        // the line above.
        adapter.setOnLoadMoreListener(this::loadNextPage, rv);

        RefreshHeadView refreshHeadView = new RefreshHeadView(mContext);
        refreshLayout.addPtrUIHandler(refreshHeadView);
        refreshLayout.setHeaderView(refreshHeadView);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when rv itself can scroll no further up; the check
                // uses rv rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh resets the cursor so the presenter fetches the first page again.
                page = 1;
                getHomeFeedListData();
            }
        });
        // 设置刷新持续显示的最小时间
        refreshLayout.setLoadingMinTime(0);
        // 处理左右滑动冲突
        refreshLayout.disableWhenHorizontalMove(true);
    }

    public void loadNextPage() {
        // The page is incremented before the request, and onGetHomePageListDataListFailed undoes
        // the step if the request fails.
        page++;
        getHomeFeedListData();
    }

    final void getHomeFeedListData() {
        if (null != presenter) {
            presenter.getHomeFeedListData(customerId, page);
        }
    }

    /**
     * 列表item子控件点击事件监听
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, which holds HomeFeedListViewData items only.
        HomeFeedListViewData data = (HomeFeedListViewData) adapter.getData().get(position);
        if (data == null) {
            return;
        }
        // The adviser row responds only when the item is marked clickable. Otherwise none of the
        // image ids below match it, so the tap is ignored. The adviser details arrive later in
        // onGetConsultantInfoDataSuccess.
        if (data.isClick() && view.getId() == R.id.ll_sale_adviser_info) {
            // 显示销售顾问信息弹框
            if (null != userInfoPresenter) {
                userInfoPresenter.getConsultantInfoData(data.getConsultantSaic());
            }
        }else if (view.getId() == R.id.iv_pic_one){
            // iv1图片被点击
            sikpPictureBrowsePage(0,data.getFeedPicList());
        }else if (view.getId() == R.id.iv_pic_two){
            // iv2图片被点击
            sikpPictureBrowsePage(1,data.getFeedPicList());
        }else if (view.getId() == R.id.iv_pic_three){
            // iv3图片被点击
            sikpPictureBrowsePage(2,data.getFeedPicList());
        }
    }

    /**
     * 显示销售顾问信息弹框
     */
    private void showSaleAdviserInfoDialog(HomeConsultantInfoViewData info) {
        // The dialog is created once and then reused. Later results only replace its data, and
        // show is skipped while the dialog is already visible.
        if (dialog == null) {
            dialog = new HomeSaleAdviserInfoDialog(getContext());
        }
        dialog.setData(info);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 跳转图片浏览页面
     * @param position 要预览图片的位置
     * @param urlList 要预览的图片 url 集合
     */
    public void sikpPictureBrowsePage(int position,ArrayList<String> urlList) {
        // position is 0, 1 or 2, one value for each of the three image views handled in
        // onItemChildClick, and the URL list is the tapped item's feed pictures.
        Intent intent = new Intent(mContext, HomePictureBrowseActivity.class);
        intent.putExtra("ISLOCAL", false);
        intent.putExtra("PREVIEW_IAMGE_POSITION", position);
        intent.putStringArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", urlList);
        startActivity(intent);
    }

    @Override
    public void onGetHomePageListDataSuccess(List<HomeFeedListViewData> datas, boolean isRefreshing, boolean isLastPage) {
        // The header is closed after any successful page if it is still showing, not only after a
        // pull.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        // isRefreshing comes from the presenter. True replaces the whole list and replays the
        // layout animation, while false appends the page.
        if(isRefreshing){
            adapter.setNewData(datas);
            rv.scheduleLayoutAnimation();
        } else{
            adapter.addData(datas);
        }
        // loadMoreEnd marks the list as finished so no further pages are requested, and
        // loadMoreComplete leaves load-more open for the next page.
        if (isLastPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onGetHomePageListDataListFailed() {
        // A failed first page only closes the refresh header. Later pages use the adapter's
        // load-more failure state, and the page steps back so that the retry asks for it again.
        if (page == 1) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onGetConsultantInfoDataSuccess(HomeConsultantInfoViewData data) {
        // Each successful lookup refreshes the single shared dialog.
        showSaleAdviserInfoDialog(data);
    }

    @Override
    public void onGetConsultantInfoDataFailed(String msg) {
        // A failed adviser lookup only shows the message passed in by the presenter.
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        // Both presenters are detached, and the adviser card is closed, before
        // super.onDestroyView runs.
        if (null != presenter) {
            presenter.onUnSubscribe();
        }
        if (null != userInfoPresenter) {
            userInfoPresenter.onUnSubscribe();
        }
        if (null != dialog) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
