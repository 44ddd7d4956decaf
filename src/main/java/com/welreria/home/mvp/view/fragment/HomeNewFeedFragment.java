/*
 * Shows a paged list of customer feed entries with pull-to-refresh and load-more, where each row
 * lets the user follow or unfollow a customer, open a sales adviser's info, play a voice note,
 * read its text, or open its pictures. Three injected presenters are subscribed in initData and
 * unsubscribed in onDestroyView. Their results come back through the view callbacks below, which
 * fill the adapter, update follow flags or open dialogs. The page field is shared by refresh,
 * load-more and failure handling, so each request and each callback reads the same counter. Voice
 * playback goes through one MediaPlayUtils instance and one remembered icon view, and is stopped
 * on pause, stop and view teardown.
 */
package com.welreria.home.mvp.view.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.welreria.home.BusinessProvider;
import com.welreria.home.R;
import com.welreria.home.di.component.DaggerHomePageComponent;
import com.welreria.home.model.vo.HomeConsultantInfoViewData;
import com.welreria.home.model.vo.HomeCustomerInfoViewData;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.model.vo.HomeTabListViewData;
import com.welreria.home.mvp.contract.HomeContract;
import com.welreria.home.mvp.contract.HomeFollowContract;
import com.welreria.home.mvp.contract.HomeGetUserInfoContract;
import com.welreria.home.mvp.view.activity.HomeCustomerDetailsActivity;
import com.welreria.home.mvp.view.activity.HomePictureBrowseActivity;
import com.welreria.home.mvp.view.delegate.HomePageListDelegate;
import com.welreria.home.mvp.view.widget.NewStatusView;
import com.welreria.home.mvp.view.widget.dialog.HomeIsCancelFollowDialog;
import com.welreria.home.mvp.view.widget.dialog.HomeMediaConvertTextDialog;
import com.welreria.home.mvp.view.widget.dialog.HomeSaleAdviserInfoDialog;
import com.welreria.home.utils.MediaPlayUtils;
import com.welreria.home.utils.OnMediaCompletionListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for three presenter contracts and as the adapter's row and child click
 * listener, so every result and tap arrives at this one object.
 */
public class HomeNewFeedFragment extends BaseAppFragment implements HomeContract.HomeView, HomeGetUserInfoContract.HomeGetUserInfoView, HomeFollowContract.HomeFollowView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @Inject
    HomeContract.HomePresenter presenter;

    @Inject
    HomeGetUserInfoContract.HomeGetUserInfoPresenter userInfoPresenter;

    @Inject
    HomeFollowContract.HomeFollowPresenter followPresenter;

    /**
     * Found in initView; the load-more listener, the pull-down check and the list callbacks all
     * rely on it.
     */
    RecyclerView rv;

    HomeIsCancelFollowDialog cancelFollowDialog;
    // 下拉刷新
    private PtrFrameLayout refreshLayout;

    /**
     * Page number sent with each list request: 1 on the first load and on refresh, increased by
     * load-more, and stepped back when a later page fails.
     */
    int page = 1;

    private HomeSaleAdviserInfoDialog dialog;

    private HomeMediaConvertTextDialog homeMediaConvertTextDialog;

    /**
     * Icon of the row most recently set playing; the stop branch and the completion callback both
     * act on whatever view it holds at that time.
     */
    private ImageView ivPlayMedia;// 播放按钮

    /**
     * Frame animation taken from ivPlayMedia's drawable in showAnimation; the stop branch of the
     * play tap stops it.
     */
    private AnimationDrawable playMediaAnim;

    private MediaPlayUtils mediaPlayUtils;//音频播放util

    /**
     * Single delegate adapter, so every row is drawn by HomePageListDelegate.
     */
    RecyclerMultiItemTypeAdapter<HomeFeedListViewData> adapter;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_fragment_new_feed;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.rv_list;
    }

    @Override
    protected StatusView setStatusView() {
        return new NewStatusView(mContext);
    }

    @Override
    protected void initData() {
        // Injection has to run first, because the subscribe calls below use the injected
        // presenters.
        DaggerHomePageComponent.builder().homeBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        if (presenter != null)
            presenter.onSubscribe(this);
        if (userInfoPresenter != null)
            userInfoPresenter.onSubscribe(this);

        if (followPresenter != null)
            followPresenter.onSubscribe(this);

        presenter.registerFollowBroadcast(mContext);

        mediaPlayUtils = MediaPlayUtils.getInstance(mContext);
    }

    @Override
    protected void initView() {
        // Both views come from the inflated layout, and initRecyclerView needs them to be found.
        rv = getView().findViewById(R.id.rv_list);
        refreshLayout = getView().findViewById(R.id.ptr_refresh);
        initRecyclerView();
    }

    @Override
    public void onLazyInited() {
        // First load, with page still at 1, so its result arrives with isClean and replaces the
        // list.
        showLoading();
        getHomeFeedListData();
    }


    private void initRecyclerView() {
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new HomePageListDelegate());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // Load-more raises page before fetching, for example from 1 to 2, and
        // onGetHomePageListDataListFailed lowers it again if that page fails.
        adapter.setOnLoadMoreListener(() -> {
            page = page + 1;
            getHomeFeedListData();
        }, rv);
        RefreshHeadView headerView = new RefreshHeadView(mContext);
        refreshLayout.addPtrUIHandler(headerView);
        refreshLayout.setHeaderView(headerView);
        // checkCanDoRefresh allows the pull only when rv cannot scroll further up, so a pull in
        // mid-list scrolls instead of refreshing.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts paging, so the reply replaces the list instead of being
                // appended.
                page = 1;
                getHomeFeedListData();
            }
        });
        // A minimum loading time of 0 lets refreshComplete close the header as soon as data
        // arrives.
        refreshLayout.setLoadingMinTime(0);
        refreshLayout.disableWhenHorizontalMove(true);
    }

    //获取数据
    final void getHomeFeedListData() {
        // Sends whatever page the caller has just set; it does nothing if injection left presenter
        // null.
        if (presenter != null)
            presenter.getHomeFeedListData(null, page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early on an empty list, so get(position) below is only reached when rows exist.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() < 1)
            return;
        HomeFeedListViewData data = (HomeFeedListViewData) adapter.getData().get(position);

        Intent intent = new Intent(mContext, HomeCustomerDetailsActivity.class);
        // The whole row goes to the details screen as one JSON string under the key
        // feedDetailsInfo.
        intent.putExtra("feedDetailsInfo", GsonUtils.toJson(data));
        startActivity(intent);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeFeedListViewData data = (HomeFeedListViewData) adapter.getData().get(position);
        if (data == null)
            return;
        // Follow is optimistic: the row is marked and redrawn at once, and onGetFollowSuccess
        // later sets the same flag on every row of that customer.
        if (view.getId() == R.id.tv_follow) {  // 关注
            if (data.isFollow()) {// 已关注
                // 弹窗询问是否要取消关注
                showIsCancelFollowDialog(data, position);
            } else {// 未关注
                //关注
                data.setFollow(true);
                if (followPresenter != null)
                    followPresenter.follow(data.getCustomerId(), data.isFollow());
                // Redraws only this row, with false as the change payload.
                adapter.notifyItemChanged(position, false);
            }
        } else if (view.getId() == R.id.ll_sale_adviser_info) {// 展示销售顾问信息
            // The adviser lookup runs only for rows whose isClick flag is set; the reply arrives
            // in onGetConsultantInfoDataSuccess or onGetConsultantInfoDataFailed.
            if (data.isClick()) {//有销售顾问信息
                //获取销售顾问信息
                if (userInfoPresenter != null)
                    userInfoPresenter.getConsultantInfoData(data.getConsultantSaic());
            }
        } else if (view.getId() == R.id.ll_play) {
            // The stop branch resets the icon of the row that is playing; the field takes the
            // tapped row's icon after it. The completion callback acts on whatever view this field
            // holds at that time.
            if (mediaPlayUtils == null)
                return;
            if (mediaPlayUtils.isPlaying()) {
                if (playMediaAnim != null)
                    playMediaAnim.stop();// 停止播放
                if (ivPlayMedia != null)
                    ivPlayMedia.setImageResource(R.drawable.res_ic_play_3);// 停止播放
                if (mediaPlayUtils != null)
                    mediaPlayUtils.stop();
                // 再次点击正在播放的同一条音频时只停止
                if (mediaPlayUtils != null && TextUtils.equals(data.getVoiceUrl(), mediaPlayUtils.getCurrentPlayingId()))
                    return;
            }
            // Here view is the tapped play container, so the lookup finds the icon inside that row
            // only.
            ivPlayMedia = view.findViewById(R.id.iv_media_play);
            showAnimation();
            // The completion listener only resets the icon and leaves playMediaAnim as it is.
            mediaPlayUtils.play(data.getVoiceUrl(), new OnMediaCompletionListener() {//音频播放完了
                @Override
                public void onCompletion(int length) {
                    if (ivPlayMedia != null)
                        ivPlayMedia.setImageResource(R.drawable.res_ic_play_3);// 停止播放
                }
            });
        } else if (view.getId() == R.id.ll_text_convert) {//点击文字转换
            // The dialog is reused, and only its text changes from row to row.
            showMediaConvertTextDialog(data.getVoiceContent());
        } else if (view.getId() == R.id.iv_pic_one) {//点击图片查看
            // The three picture views map to start indexes 0, 1 and 2 of the same URL list.
            sikpPictureBrowsePage(0, data.getFeedPicList());
        } else if (view.getId() == R.id.iv_pic_two) {//点击图片查看
            sikpPictureBrowsePage(1, data.getFeedPicList());
        } else if (view.getId() == R.id.iv_pic_three) {//点击图片查看
            sikpPictureBrowsePage(2, data.getFeedPicList());
        }

    }

    /**
     * 展示播放动画
     */
    private void showAnimation() {
        if (ivPlayMedia == null)
            return;
        // Setting the animation resource first makes getDrawable return the AnimationDrawable that
        // the next line casts.
        ivPlayMedia.setImageResource(R.anim.home_anim_play);
        playMediaAnim = (AnimationDrawable) ivPlayMedia.getDrawable();
        playMediaAnim.start();
    }

    /**
     * 去图片查看页面
     */
    public void sikpPictureBrowsePage(int position, ArrayList<String> urlArray) {
        // ISLOCAL false marks the list as remote URLs; the position picks the picture shown first.
        Intent intent = new Intent(mContext, HomePictureBrowseActivity.class);
        intent.putExtra("ISLOCAL", false);
        intent.putExtra("PREVIEW_IAMGE_POSITION", position);
        intent.putStringArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", urlArray);
        startActivity(intent);
    }

    // 显示销售顾问信息弹窗
    private void showSaleAdviserInfoDialog(HomeConsultantInfoViewData data) {
        // The dialog is built once and reused, and setData refreshes its content on every call.
        if (dialog == null)
            dialog = new HomeSaleAdviserInfoDialog(getContext());
        dialog.setData(data);
        if (!dialog.isShowing())
            dialog.show();

    }

    // 显示音频转文字弹窗
    private void showMediaConvertTextDialog(String content) {
        if (homeMediaConvertTextDialog == null)
            homeMediaConvertTextDialog = new HomeMediaConvertTextDialog(getContext());
        homeMediaConvertTextDialog.setData(content);
        if (!homeMediaConvertTextDialog.isShowing())
            homeMediaConvertTextDialog.show();
    }

    // 显示是否取消关注
    private void showIsCancelFollowDialog(HomeFeedListViewData data, int pos) {
        if (cancelFollowDialog == null)
            cancelFollowDialog = new HomeIsCancelFollowDialog(getContext());
        // The listener is replaced on each call, so confirming acts on the row and position of the
        // latest tap and not on an earlier one.
        cancelFollowDialog.setCancelFollowClick(new HomeIsCancelFollowDialog.CancelFollowClick() {
            @Override
            public void isCancelFollow() {
                data.setFollow(false);
                if (followPresenter != null)
                    followPresenter.follow(data.getCustomerId(), data.isFollow());
                // Same optimistic redraw as in the follow branch, here after unfollow is
                // confirmed.
                adapter.notifyItemChanged(pos, false);
            }
        });
        if (!cancelFollowDialog.isShowing())
            cancelFollowDialog.show();
    }

    @Override
    public void onGetHomePageListDataSuccess(List<HomeFeedListViewData> typeList, boolean isClean, boolean isLastPage) {
        // Closes the pull-to-refresh header if this reply answers a refresh.
        if (refreshLayout.isRefreshing())
            refreshLayout.refreshComplete();
        // isClean replaces the data and replays the layout animation; otherwise the page is
        // appended to the rows already shown.
        if (isClean) {
            showContent();
            adapter.setNewData(typeList);
            rv.scheduleLayoutAnimation();
        } else
            adapter.addData(typeList);

        // loadMoreEnd stops further load-more triggers; loadMoreComplete re-arms the footer for
        // the next page.
        if (isLastPage)
            adapter.loadMoreEnd();
        else
            adapter.loadMoreComplete();
    }


    @Override
    public void onGetHomePageListDataListEmpty() {

        // The header is closed before the empty state is shown, so it does not stay spinning.
        if (refreshLayout.isRefreshing())
            refreshLayout.refreshComplete();
        showEmpty();
    }

    @Override
    public void onGetHomePageListDataListFailed() {
        showContent();
        // On page 1 there is only the refresh header to close. Later pages put the adapter's
        // load-more footer into its failed state and step the page back, so that the retry asks
        // for the same page.
        if (page == 1) {
            if (refreshLayout.isRefreshing())
                refreshLayout.refreshComplete();

        } else {
            // For example, if page 3 fails, page goes back to 2, and the next load-more asks for 3
            // again.
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 更新数据关注状态
     */
    @Override
    public void updateListFollow(String customerId, boolean isFollow) {
        // Every row with a matching customer is updated and redrawn.
        if (adapter != null && adapter.getData() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                HomeFeedListViewData data = adapter.getData().get(i);
                // TextUtils.equals also matches when both ids are null.
                if (TextUtils.equals(data.getCustomerId(), customerId)) {
                    data.setFollow(isFollow);
                    adapter.notifyItemChanged(i, false);
                }

            }
        }
    }

    @Override
    public void onGetConsultantInfoDataSuccess(HomeConsultantInfoViewData data) {
        showSaleAdviserInfoDialog(data);
    }

    @Override
    public void onGetConsultantInfoDataFailed(String info) {
        MGToast.showShortToast(mContext, info);
    }

    @Override
    public void onGetFollowSuccess(String customerId, boolean isFollow) {
        // Unlike updateListFollow, this sets the flag on every matching row first and then redraws
        // the whole list once.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            Iterator<HomeFeedListViewData> feedListIterator = adapter.getData().iterator();
            while (feedListIterator.hasNext()) {
                HomeFeedListViewData feedListViewData = feedListIterator.next();
                if (TextUtils.equals(feedListViewData.getCustomerId(), customerId)) {
                    feedListViewData.setFollow(isFollow);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // After the list is updated, the follow presenter is asked to send a broadcast with the
        // customer id and new state.
        if (followPresenter != null)
            followPresenter.sendFollowBroadcast(mContext, customerId, isFollow);
        //提示
        if (isFollow) {
            // The toast text depends only on isFollow: follow succeeded versus unfollow succeeded.
            MGToast.showShortToast(mContext, "关注成功");
        } else {
            MGToast.showShortToast(mContext, "取消成功");
        }

    }

    @Override
    public void onGetFollowFailed(String info) {
        // Shows the failure text from the presenter; the row's optimistic follow flag is left as
        // it is.
        MGToast.showShortToast(mContext, info);
    }

    @Override
    public void onPause() {
        // Playback stops whenever the fragment pauses, so audio does not keep playing behind
        // another screen.
        if (mediaPlayUtils != null)
            mediaPlayUtils.stop();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mediaPlayUtils != null)
            mediaPlayUtils.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Presenters are unsubscribed before the view goes away, and playback is stopped too.
        if (presenter != null)
            presenter.onUnSubscribe();
        if (userInfoPresenter != null)
            userInfoPresenter.onUnSubscribe();
        if (followPresenter != null)
            followPresenter.onUnSubscribe();
        if (mediaPlayUtils != null)
            mediaPlayUtils.stop();
        super.onDestroyView();
    }

    @Override
    public void onGetCustomerInfoDataFailed(String info) {
        // Forwards to the interface's default method; this fragment adds no handling of customer
        // info.
        HomeGetUserInfoContract.HomeGetUserInfoView.super.onGetCustomerInfoDataFailed(info);
    }

    @Override
    public void onGetCustomerInfoDataSuccess(HomeCustomerInfoViewData data) {
        HomeGetUserInfoContract.HomeGetUserInfoView.super.onGetCustomerInfoDataSuccess(data);
    }

    /**
     * The follow-feed callbacks below are passed to the interface defaults unchanged, because this
     * fragment shows only the home feed list.
     */
    @Override
    public void onGetFollowFeedListDataEmpty() {
        HomeContract.HomeView.super.onGetFollowFeedListDataEmpty();
    }

    @Override
    public void onGetFollowFeedListDataFailed() {
        HomeContract.HomeView.super.onGetFollowFeedListDataFailed();
    }

    @Override
    public void onGetFollowFeedListDataSuccess(List<HomeFeedListViewData> typeList, boolean isClean, boolean isLastPage) {
        HomeContract.HomeView.super.onGetFollowFeedListDataSuccess(typeList, isClean, isLastPage);
    }

    /**
     * Tab list callbacks are also passed to the interface defaults unchanged.
     */
    @Override
    public void onGetHomeTabListDataListFailed(String info) {
        HomeContract.HomeView.super.onGetHomeTabListDataListFailed(info);
    }

    @Override
    public void onGetHomeTabListDataSuccess(List<HomeTabListViewData> tabList) {
        HomeContract.HomeView.super.onGetHomeTabListDataSuccess(tabList);
    }

}
