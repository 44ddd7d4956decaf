/*
 * Shows a paged, pull-to-refresh list of followed customers' feed posts, with voice playback,
 * picture browsing and unfollowing. Dagger injects three presenters in initData, and each is
 * subscribed to this fragment as its view. Loading starts in onLazyInited; refresh and load-more
 * both go through getFollowFeedListData with the shared page counter, and results come back
 * through the onGetFollowFeedList callbacks. Item taps open details or dialogs, and an unfollow
 * confirmed in a dialog ends in onGetFollowSuccess, which drops that customer's posts from the
 * list.
 */
package com.welreria.home.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.RefreshHeadView;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppFragment;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.home.HomeRouteProvider;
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
import com.welreria.home.mvp.view.activity.HomePictureBrowseActivity;
import com.welreria.home.mvp.view.delegate.HomePageListDelegate;
import com.welreria.home.mvp.view.widget.FollowStatusView;
import com.welreria.home.mvp.view.widget.dialog.HomeIsCancelFollowDialog;
import com.welreria.home.mvp.view.widget.dialog.HomeMediaConvertTextDialog;
import com.welreria.home.mvp.view.widget.dialog.HomeSaleAdviserInfoDialog;
import com.welreria.home.utils.MediaPlayUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFollowFeedFragment extends BaseAppFragment implements HomeContract.HomeView,
    HomeGetUserInfoContract.HomeGetUserInfoView,
    BaseQuickAdapter.OnItemClickListener,
    HomeFollowContract.HomeFollowView,
    BaseQuickAdapter.OnItemChildClickListener {

  /**
   * Assigned in initView; the load-more listener and the media callbacks read it later.
   */
  RecyclerView rv;

  /**
   * Host-supplied callback fired by the empty-state follow button; it may stay null, so each use
   * checks it.
   */
  GoFollowClick goFollowClick;

  private RecyclerMultiItemTypeAdapter<HomeFeedListViewData> adapter;

  @Inject
  HomeContract.HomePresenter presenter;

  @Inject
  HomeGetUserInfoContract.HomeGetUserInfoPresenter userInfoPresenter;

  /**
   * One-based page requested next: load-more increments it, while refresh, broadcasts and failures
   * reset it or step it back.
   */
  int page = 1;

  private HomeSaleAdviserInfoDialog dialog;

  HomeIsCancelFollowDialog cancelFollowDialog;

  @Inject
  HomeFollowContract.HomeFollowPresenter followPresenter;

  /**
   * Player shared with other screens via getInstance; onDestroyView stops it.
   */
  private MediaPlayUtils mediaPlayUtils;

  private PtrFrameLayout refreshLayout;

  private HomeMediaConvertTextDialog mediaConvertTextDialog;

  @Override
  protected int setLayoutResourceID() {
    return R.layout.home_fragment_follow_feed;
  }

  @Override
  protected int setLayoutContentID() {
    return R.id.rv_list;
  }

  @Override
  protected StatusView setStatusView() {
    // Builds the empty-state view; its follow button forwards to goFollowClick if a host has set
    // one.
    return new FollowStatusView(mContext).setFollowClickListener(()->{
      if(goFollowClick != null){
        goFollowClick.onFollowClick();
      }
    });
  }

  /**
   * Injection has to come first, since the presenters are null until inject runs and every later
   * call depends on them. The follow broadcast registration lets changes made elsewhere reach
   * updateListFollow.
   */
  @Override
  protected void initData() {
    DaggerHomePageComponent
          .builder()
          .homeBusinessComponent(BusinessProvider.getInstance().getBusinessComponent())
          .build()
          .inject(this);
    if(presenter != null){
      presenter.onSubscribe(this);
    }
    if(userInfoPresenter != null){
      userInfoPresenter.onSubscribe(this);
    }
    if(followPresenter != null){
      followPresenter.onSubscribe(this);
    }
    mediaPlayUtils = MediaPlayUtils.getInstance(mContext);
    presenter.registerFollowBroadcast(mContext);
  }

  @Override
  protected void initView() {
    // Views are looked up from getView(), so this must run after the layout is inflated.
    rv = getView().findViewById(R.id.rv_list);
    refreshLayout = getView().findViewById(R.id.ptr_refresh);
    initRecyclerView();
  }

  @Override
  public void onLazyInited() {
    // First load happens here, when the fragment is first shown, not when it is created.
    getFollowFeedListData();
  }

  private void initRecyclerView(){
    adapter = new RecyclerMultiItemTypeAdapter<>();
    adapter.addItemType(new HomePageListDelegate());
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    rv.setAdapter(adapter);
    // Load-more asks for the next page, and the result is appended in
    // onGetFollowFeedListDataSuccess. On failure, onGetFollowFeedListDataFailed steps page back.
    adapter.setOnLoadMoreListener(() -> {
      page++;
      getFollowFeedListData();
    }, rv);
    RefreshHeadView headView = new RefreshHeadView(mContext);
    refreshLayout.addPtrUIHandler(headView);
    refreshLayout.setHeaderView(headView);
    // Pull-to-refresh restarts from page 1; the success callback's isRefresh flag then replaces
    // the data instead of appending.
    refreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        getFollowFeedListData();
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list is scrolled to its top, so a downward drag mid-list
        // scrolls instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
      }
    });
    // Zero minimum loading time lets the header close as soon as refreshComplete is called.
    refreshLayout.setLoadingMinTime(0);
    refreshLayout.disableWhenHorizontalMove(true);
  }

  /**
   * Sends the current page to the presenter, which answers through one of the three
   * onGetFollowFeedList callbacks.
   */
  final void getFollowFeedListData(){
    if(presenter != null){
      presenter.getFollowFeedListData(page);
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // An empty list has no item at position, so nothing is done.
    if (adapter == null || adapter.getData() == null || adapter.getData().size() < 1) {
      return;
    }
    HomeRouteProvider routerProvider = RouterManager.getInstance().getService(HomeRouteProvider.class);
    HomeFeedListViewData vo = (HomeFeedListViewData) adapter.getData().get(position);
    if (routerProvider == null) {
      return;
    }
    Bundle bundle = new Bundle();
    // The whole tapped item travels to the details page as a JSON string under the key the route
    // provider names.
    bundle.putString(routerProvider.getHomeExtra().getKeyFeedDetailsInfo(), GsonUtils.toJson(vo));
    RouterManager.getInstance().navigation(
        routerProvider.getHomeModuleCustomerDetailsPagePath(), bundle);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Each child click is dispatched by the id of the clicked view inside the row.
    HomeFeedListViewData data = (HomeFeedListViewData) adapter.getData().get(position);
    if(data == null){
      return;
    }
    //查看销售顾问信息
    if (view.getId() == R.id.ll_sale_adviser_info) {
      if(data.isClick() && presenter != null) {
        // Fetches the consultant's details; the dialog opens later in
        // onGetConsultantInfoDataSuccess.
        userInfoPresenter.getConsultantInfoData(data.getConsultantSaic());
      }
    }
    //取消关注
    else if(view.getId() == R.id.tv_follow){
      // Only a followed item offers unfollowing, and it goes through a confirmation dialog first.
      if(data.isFollow()) {
        showIsCancelFollowDialog(data);
      }
    }else if (view.getId() == R.id.ll_play) {
      if (mediaPlayUtils == null) {
        return;
      }
      // Acts as a toggle: tapping the voice note that is already playing only stops it, while
      // tapping another one stops the current note and starts the new one.
      if (mediaPlayUtils.isPlaying()) {
        mediaPlayUtils.stop();
        if (TextUtils.equals(data.getVoiceUrl(), mediaPlayUtils.getCurrentPlayingId())) {
          return;
        }
      }
      // 播放音频
      mediaPlayUtils.play(data.getVoiceUrl(), new MediaPlayUtils.MediaListener() {
        @Override
        public void onPrepared() {
          // The whole list is redrawn when playback starts and ends so that rows can update their
          // playing state.
          if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
          }
        }

        @Override
        public void onCompletion() {
          if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
          }
        }

      });
    }else if (view.getId() == R.id.ll_text_convert) {
      showMediaConvertTextDialog(data.getVoiceContent());
    }
    else if(view.getId() == R.id.iv_pic_one){
      // Each of the three thumbnails opens the browser at its own index, 0, 1 or 2, within the
      // post's picture list.
      sikpPictureBrowsePage(0, data.getFeedPicList());
    }else if(view.getId() == R.id.iv_pic_two){
      sikpPictureBrowsePage(1, data.getFeedPicList());
    }else if(view.getId() == R.id.iv_pic_three){
      sikpPictureBrowsePage(2, data.getFeedPicList());
    }
  }


  /**
   * Opens the picture browser on remote URLs, starting at position.
   */
  public void sikpPictureBrowsePage(int position, ArrayList<String> picUrlList){
    Intent intent = new Intent(mContext, HomePictureBrowseActivity.class);
    intent.putExtra("ISLOCAL", false);
    intent.putExtra("PREVIEW_IAMGE_POSITION", position);
    intent.putStringArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", picUrlList);
    startActivity(intent);
  }

  /**
   * 显示销售顾问信息弹框
   *
   * @param data 销售顾问信息
   */
  private void showSaleAdviserInfoDialog(HomeConsultantInfoViewData data) {
    // The dialog is created once and reused, and setData refreshes its content on each call.
    if (dialog == null) {
      dialog = new HomeSaleAdviserInfoDialog(getContext());
    }
    dialog.setData(data);
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  private void showIsCancelFollowDialog(HomeFeedListViewData data){
    if(cancelFollowDialog == null){
      cancelFollowDialog = new HomeIsCancelFollowDialog(getContext());
    }
    // The listener is replaced on every call so that it captures the current row's data and not
    // the one from an earlier tap.
    cancelFollowDialog.setCancelFollowClick(new HomeIsCancelFollowDialog.ICancelFollowClick() {
      @Override
      public void onCancelFollowClick() {
        if(followPresenter != null){
          // Sends an unfollow request, and onGetFollowSuccess or onGetFollowFailed reports the
          // result.
          followPresenter.follow(data.getCustomerId(), false);
        }
        cancelFollowDialog.dismiss();
      }
    });
    if(!cancelFollowDialog.isShowing()){
      cancelFollowDialog.show();
    }
  }

  /**
   * 语音转文字弹框
   * @param content 转换后的文字
   */
  private void showMediaConvertTextDialog(String content) {
    if (mediaConvertTextDialog == null) {
      mediaConvertTextDialog = new HomeMediaConvertTextDialog(getContext());
    }
    mediaConvertTextDialog.setData(content);
    if (!mediaConvertTextDialog.isShowing()) {
      mediaConvertTextDialog.show();
    }
  }

  @Override
  public void onGetFollowFeedListDataSuccess(List<HomeFeedListViewData> data, boolean isRefresh, boolean isEnd) {
    if(refreshLayout.isRefreshing()){
      refreshLayout.refreshComplete();
    }
    if(isRefresh){
      adapter.setNewData(data);
      rv.scheduleLayoutAnimation();
      showContent();
    }else{
      adapter.addData(data);
    }
    if(isEnd){
      adapter.loadMoreEnd();
    }else{
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void onGetFollowFeedListDataEmpty() {
    // Shows the empty state and closes the refresh header if one is open.
    showEmpty();
    if(refreshLayout != null) {
      refreshLayout.refreshComplete();
    }
  }

  @Override
  public void onGetFollowFeedListDataFailed() {
    showContent();
    // On page 1 only the refresh header is closed. Later pages mark load-more as failed so the
    // footer can retry, and step the page back so that the retry asks for the same page.
    if(page == 1){
      if(refreshLayout.isRefreshing()){
        refreshLayout.refreshComplete();
      }
    }else{
      page--;
      adapter.loadMoreFail();
    }
  }

  @Override
  public void onGetConsultantInfoDataSuccess(HomeConsultantInfoViewData data) {
    showSaleAdviserInfoDialog(data);
  }

  @Override
  public void onGetConsultantInfoDataFailed(String message) {
    MGToast.showShortToast(mContext, message);
  }

  @Override
  public void onGetFollowSuccess(String customerId, boolean isFollow) {
    if(followPresenter != null){
      followPresenter.sendFollowBroadcast(mContext, customerId, isFollow);
    }
    List<HomeFeedListViewData> list = new ArrayList<>();

    if(adapter != null && adapter.getData().size() > 0){
      list = adapter.getData();
      for (int i = adapter.getData().size(); i > 0 ; i --){
        HomeFeedListViewData vo = adapter.getData().get( i- 1);
        if(TextUtils.equals(vo.getCustomerId(), customerId)){
          list.remove(vo);
        }
      }
      if(adapter != null){
        adapter.setNewData(list);
      }
      // If the unfollowed customer owned every post, the empty state is shown.
      if(list == null || list.size() < 1){
        showEmpty();
      }
      MGToast.showShortToast(mContext, "取消成功");
    }else{
      showEmpty();
    }

  }

  @Override
  public void onGetFollowFailed(String message) {
    MGToast.showShortToast(mContext, message);
  }

  @Override
  public void updateListFollow(String customerId, boolean isFollow) {
    // Reloads from the first page, as a pull-to-refresh does.
    page = 1;
    getFollowFeedListData();
  }

  @Override
  public void onDestroyView() {
    if(presenter != null){
      presenter.onUnSubscribe();
    }
    // The voice note stops with the list that started it.
    if(mediaPlayUtils != null){
      mediaPlayUtils.stop();
    }
    super.onDestroyView();
  }

  @Override
  public void onGetCustomerInfoDataFailed(String message) {
    // This and the following overrides only delegate to the interface defaults, since this screen
    // does not use those callbacks.
    HomeGetUserInfoContract.HomeGetUserInfoView.super.onGetCustomerInfoDataFailed(message);
  }

  @Override
  public void onGetCustomerInfoDataSuccess(HomeCustomerInfoViewData data) {
    HomeGetUserInfoContract.HomeGetUserInfoView.super.onGetCustomerInfoDataSuccess(data);
  }

  @Override
  public void onGetHomePageListDataListEmpty() {
    HomeContract.HomeView.super.onGetHomePageListDataListEmpty();
  }

  @Override
  public void onGetHomePageListDataListFailed() {
    HomeContract.HomeView.super.onGetHomePageListDataListFailed();
  }

  @Override
  public void onGetHomePageListDataSuccess(List<HomeFeedListViewData> data, boolean isRefresh, boolean isEnd) {
    HomeContract.HomeView.super.onGetHomePageListDataSuccess(data, isRefresh, isEnd);
  }

  @Override
  public void onGetHomeTabListDataListFailed(String message) {
    HomeContract.HomeView.super.onGetHomeTabListDataListFailed(message);
  }

  @Override
  public void onGetHomeTabListDataSuccess(List<HomeTabListViewData> data) {
    HomeContract.HomeView.super.onGetHomeTabListDataSuccess(data);
  }

  /**
   * Lets the host react to the follow button shown in the empty state; see setStatusView.
   */
  public interface GoFollowClick{
    void onFollowClick();
  }

  public void setGoFollowClick(GoFollowClick goFollowClick) {
    this.goFollowClick = goFollowClick;
  }
}
