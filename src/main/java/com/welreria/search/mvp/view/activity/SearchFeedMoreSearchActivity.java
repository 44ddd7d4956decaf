/*
 * A paged search-results screen opened by route: the search text, follow flag, check-more flag and
 * search type arrive as injected fields, and three presenters are injected and subscribed with
 * this activity as their view. searchMore turns the shared state (page, type, searchCriteria,
 * isCheckMore, focus) into one of two presenter queries. The answer comes back through
 * onGetSearchMoreInfoSuccess or onGetSearchMoreInfoFailed, which either replace or extend the
 * adapter's rows and drive the load-more footer. Tapping a row either opens a detail page or
 * restarts the search through feedSearch using that row's text. Tapping inside a feed row toggles
 * follow, loads consultant info, plays the voice note, shows its full text or opens the picture
 * browser. setUpView reads the routed fields filled by the ARouter injection in initData, so it
 * depends on that injection having run first.
 */
package com.welreria.search.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.KeyboardBaseUtils;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.home.HomeRouteProvider;
import com.welreria.search.BusinessProvider;
import com.welreria.search.R;
import com.welreria.search.di.component.DaggerSearchPageComponent;
import com.welreria.search.model.dto.SearchRequest;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchConsultantDetailsInfoViewData;
import com.welreria.search.model.vo.SearchConsultantInfoViewData;
import com.welreria.search.model.vo.SearchCustomerInfoViewData;
import com.welreria.search.model.vo.SearchFeedInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.model.vo.SearchLocationInfoViewData;
import com.welreria.search.model.vo.SearchMobileInfoViewData;
import com.welreria.search.mvp.contract.SearchContract;
import com.welreria.search.mvp.contract.SearchFollowContract;
import com.welreria.search.mvp.contract.SearchUserInfoContract;
import com.welreria.search.mvp.view.delegate.SearchFeedItemDelegate;
import com.welreria.search.mvp.view.delegate.SearchMoreInfoListDelegate;
import com.welreria.search.mvp.view.widget.SearchStatusView;
import com.welreria.search.mvp.view.widget.dialog.SearchIsCancelFollowDialog;
import com.welreria.search.mvp.view.widget.dialog.SearchMediaConvertTextDialog;
import com.welreria.search.mvp.view.widget.dialog.SearchSaleAdviserInfoDialog;
import com.welreria.search.provider.SearchRouteProviderImpl;
import com.welreria.search.utils.MediaPlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/***
 * 文档文件描述 更多搜索页
 *
 */
@Route(path = SearchRouteProviderImpl.FEED_MORE_PAGE_PATH)
public class SearchFeedMoreSearchActivity extends BaseAppActivity implements
        SearchContract.SearchView, SearchFollowContract.SearchFollowView, SearchUserInfoContract.SearchUserInfoView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Clear button for the search box; the text watcher shows it only while the box holds text,
     * and clicking it empties the box.
     */
    ImageView ivClear;

    /**
     * Holds the mixed result rows drawn by the two delegates; it is replaced on a refresh and
     * appended to on load-more.
     */
    RecyclerMultiItemTypeAdapter<ISearchRecordsViewData> adapter;

    /**
     * Runs the page queries; results return through the SearchView callbacks below. Every use
     * checks it for null first.
     */
    @Inject
    SearchContract.SearchPresenter presenter;

    /**
     * Sends follow and unfollow requests; the reply arrives in onGetFollowSuccess or
     * onGetFollowFailed.
     */
    @Inject
    SearchFollowContract.SearchFollowPresenter followPresenter;

    /**
     * Loads sales-consultant details; a successful reply opens the consultant dialog.
     */
    @Inject
    SearchUserInfoContract.SearchUserInfoPresenter userInfoPresenter;

    /**
     * Created on first use and then reused, with its confirm action replaced on every showing.
     */
    SearchIsCancelFollowDialog cancelFollowDialog;

    /**
     * 搜索关键字
     */
    @Autowired(name = SearchRouteProviderImpl.KEY_SEARCH_CRITERIA)
    String searchCriteria;
    /**
     * Only "0" makes the map-based query pass false to searchFocusFeed; any other value, null
     * included, passes true. In check-more mode it goes to the presenter as it is.
     */
    @Autowired(name = SearchRouteProviderImpl.KEY_SEARCH_IS_FOLLOW)
    String focus;

    /**
     * "1" sends the routed values to presenter.searchMore; any other value builds a request map.
     * feedSearch sets it to "0", so every later page uses the map.
     */
    @Autowired(name = SearchRouteProviderImpl.KEY_SEARCH_CHECK_MORE)
    String isCheckMore;

    /**
     * 第几页
     */
    int page = 1;

    /**
     * 搜索类别传给服务器
     */
    @Autowired(name = SearchRouteProviderImpl.KEY_SEARCH_TYPE)
    String type;

    /**
     * 搜索类别
     */
    String searchItmeType;

    private ImageView ivBack;
    private TextView tvCancel;
    private EditText etSearch;
    private RecyclerView rvList;
    private TextView tvSearchType;
    /**
     * Both delegates receive the first search text when built; the highlighted words are refreshed
     * on every successful page.
     */
    private SearchFeedItemDelegate feedItemDelegate;
    private SearchMoreInfoListDelegate moreInfoListDelegate;
    private SearchSaleAdviserInfoDialog dialog;
    private SearchMediaConvertTextDialog mediaConvertTextDialog;
    /**
     * Shared player from getInstance; it is stopped in onDestroy so playback does not outlive the
     * screen.
     */
    private MediaPlayUtils mediaPlayUtils;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.search_activity_search_feed_more;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.rv_list;
    }

    @Override
    protected StatusView setStatusView() {
        return new SearchStatusView(mContext);
    }

    @Override
    protected void initData() {
        // Dagger fills the three presenter fields, then ARouter copies route extras into the
        // @Autowired fields read by setUpView.
        DaggerSearchPageComponent.builder().searchBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        ARouter.getInstance().inject(this);

        if (presenter != null) {
            presenter.onSubscribe(this);
        }

        if (followPresenter != null) {
            followPresenter.onSubscribe(this);
        }

        if (userInfoPresenter != null) {
            userInfoPresenter.onSubscribe(this);
        }

        // Used only for voice notes in feed rows; a null player makes the play tap do nothing.
        mediaPlayUtils = MediaPlayUtils.getInstance(mContext);
    }

    @Override
    protected void setUpView() {
        ivBack = findViewById(R.id.iv_back);
        tvCancel = findViewById(R.id.tv_cancel);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);
        rvList = findViewById(R.id.rv_list);
        tvSearchType = findViewById(R.id.tv_search_type);

        // The text is set before the watcher is attached, so the first text does not pass through
        // afterTextChanged and the clear button keeps its layout visibility until the user edits.
        etSearch.setText(searchCriteria);
        etSearch.addTextChangedListener(setTextWatcher());

        //设置搜索类别
        if (TextUtils.equals(type, "userMobile")) tvSearchType.setText("手机号");
        else if (TextUtils.equals(type, "location")) tvSearchType.setText("场景");
        else if (TextUtils.equals(type, "customerName")) tvSearchType.setText("客户名");
        else if (TextUtils.equals(type, "userName")) tvSearchType.setText("员工名");
        else if (TextUtils.equals(type, "feed")) {
            // The count starts as "0"; when page 1 of a feed search succeeds,
            // onGetSearchMoreInfoSuccess formats the same string again with the total from the
            // first row.
            tvSearchType.setText(String.format(getString(R.string.search_str_search_result), searchCriteria, "0"));
            tvSearchType.setBackgroundResource(R.color.c_F8F7F7);
        }

        // Click handlers and the adapter are set up before the first query, because the result
        // callback writes into the adapter and the list.
        initOnClick();
        initRecyclerView();
        searchMore();
    }

    private void initOnClick() {

        RxUtils.clicks(ivBack, 1000, o -> finish());

        RxUtils.clicks(tvCancel, 1000, o -> finish());

        RxUtils.clicks(ivClear, 1000, o -> {
            if (etSearch != null) {
                etSearch.getText().clear();
            }
        });
    }

    private void initRecyclerView() {
        // Each delegate is built only once, keeping the search text it was first given; the
        // highlight is updated separately.
        if (feedItemDelegate == null) {
            feedItemDelegate = new SearchFeedItemDelegate(searchCriteria);
        }
        if (moreInfoListDelegate == null) {
            moreInfoListDelegate = new SearchMoreInfoListDelegate(searchCriteria);
        }

        // Both delegates are registered on one adapter, so feed rows and the other info rows can
        // sit in the same list.
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(feedItemDelegate);
        adapter.addItemType(moreInfoListDelegate);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);

        // Each load-more trigger waits 2000 ms on a Handler tied to the current thread, then asks
        // for the next page, for example page 1 becomes 2. A failure steps page back, so the next
        // trigger asks for that page again.
        adapter.setOnLoadMoreListener(() -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                searchMore();
            }
        }, 2000), rvList);
    }

    private TextWatcher setTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher only toggles the clear button; typing never starts a new query.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * 搜索更多页面
     */
    final void searchMore() {
        // Without a presenter nothing is requested and the list stays as it is.
        if (presenter != null) {
            if (TextUtils.equals(isCheckMore, "1")) {
                presenter.searchMore(searchCriteria, focus, page, type);
            } else {
                // The map carries the page number, the fixed page size from SearchRequest, the
                // search text and a key chosen below.
                HashMap<String, Object> map = new HashMap<>();
                map.put("pageIndex", page);
                map.put("pageSize", SearchRequest.PAGE_SIZE);
                map.put("searchCriteria", searchCriteria);
                // The key comes from searchItmeType, not from type; any value other than the four
                // listed, null included, sends "feed".
                if (TextUtils.equals(searchItmeType, "30001")) {
                    map.put("key", "userMobile");
                } else if (TextUtils.equals(searchItmeType, "30002")) {
                    map.put("key", "location");
                } else if (TextUtils.equals(searchItmeType, "30003")) {
                    map.put("key", "customerName");
                } else if (TextUtils.equals(searchItmeType, "30004")) {
                    map.put("key", "userName");
                } else {
                    map.put("key", "feed");
                }

                if (TextUtils.equals(focus, "0")) {
                    presenter.searchFocusFeed(map, page, false);
                } else {
                    presenter.searchFocusFeed(map, page, true);
                }
            }
        }
    }

    private void showIsCancelFollowDialog(final SearchFeedInfoViewData data, final int position) {
        // The confirm action is set again on every call, so it always uses the data and position
        // of the row just tapped.
        if (cancelFollowDialog == null) {
            cancelFollowDialog = new SearchIsCancelFollowDialog(this);
        }
        cancelFollowDialog.setCancelFollowClick((view, content) -> {
            // The row is shown as unfollowed before the request is sent; onGetFollowSuccess later
            // sets the flag on every row for that customer.
            data.setFollow(false);
            adapter.notifyItemChanged(position, true);

            if (followPresenter != null) {
                followPresenter.follow(data.getCustomerId(), data.isFollow());
            }
        });

        if (!cancelFollowDialog.isShowing()) {
            cancelFollowDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks when the adapter has no rows.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() < 1) {
            return;
        }

        if (position > adapter.getData().size()) {
            return;
        }

        // The row's runtime class picks the action: a feed row opens a detail page and the other
        // four row types restart the search with their text.
        if (adapter.getData().get(position) instanceof SearchFeedInfoViewData) {
            SearchFeedInfoViewData data = (SearchFeedInfoViewData) adapter.getData().get(position);
            // The feed row goes as JSON under a key named by the home route provider; if that
            // service is not found, the tap does nothing.
            HomeRouteProvider homeRouteProvider = RouterManager.getInstance().getService(HomeRouteProvider.class);
            if (null != homeRouteProvider) {
                Bundle bundle = new Bundle();
                bundle.putString(homeRouteProvider.getHomeExtra().getKeyFeedDetailsInfo(), GsonUtils.toJson(data));
                RouterManager.getInstance().navigation(homeRouteProvider.getHomeModuleCustomerDetailsPagePath(), bundle);
            }
        } else if (adapter.getData().get(position) instanceof SearchMobileInfoViewData) {
            SearchMobileInfoViewData data = (SearchMobileInfoViewData) adapter.getData().get(position);
            feedSearch(data.getMobile());
        } else if (adapter.getData().get(position) instanceof SearchLocationInfoViewData) {
            SearchLocationInfoViewData data = (SearchLocationInfoViewData) adapter.getData().get(position);
            feedSearch(data.getLocation());
        } else if (adapter.getData().get(position) instanceof SearchCustomerInfoViewData) {
            SearchCustomerInfoViewData data = (SearchCustomerInfoViewData) adapter.getData().get(position);
            feedSearch(data.getName());
        } else if (adapter.getData().get(position) instanceof SearchConsultantInfoViewData) {
            SearchConsultantInfoViewData data = (SearchConsultantInfoViewData) adapter.getData().get(position);
            feedSearch(data.getName());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() < 1) {
            return;
        }

        if (position > adapter.getData().size()) {
            return;
        }

        if (adapter.getData().get(position) instanceof SearchFeedInfoViewData) {
            SearchFeedInfoViewData data = (SearchFeedInfoViewData) adapter.getData().get(position);
            // Unfollowing asks for confirmation through the dialog; following happens at once,
            // updating the row before the request is sent.
            if (view.getId() == R.id.tv_follow) {
                if (data.isFollow()) {
                    showIsCancelFollowDialog(data, position);
                } else {
                    data.setFollow(true);
                    adapter.notifyItemChanged(position, false);

                    if (followPresenter != null) {
                        followPresenter.follow(data.getCustomerId(), data.isFollow());
                    }
                }
            } else if (view.getId() == R.id.ll_sale_adviser_info) {
                // Consultant details are requested only when the row marks itself clickable.
                if (data.isClick()) {
                    if (userInfoPresenter != null) {
                        userInfoPresenter.getConsultantInfoData(data.getConsultantSaic());
                    }
                }
            } else if (view.getId() == R.id.ll_play) {
                if (mediaPlayUtils == null) {
                    return;
                }
                // Tapping while something plays stops it; if the stopped clip is this row's URL
                // the method returns, so a second tap on the same note acts as stop. Otherwise
                // this row's note starts.
                if (mediaPlayUtils.isPlaying()) {
                    mediaPlayUtils.stop();
                    if (TextUtils.equals(data.getVoiceUrl(), mediaPlayUtils.getCurrentPlayingId())) {
                        return;
                    }
                }

                // The playback callbacks do nothing, so ready, finish and error leave the row
                // unchanged.
                mediaPlayUtils.play(data.getVoiceUrl(), new OnMediaListener() {
                    @Override
                    public void OnReady(boolean isPlaying) {
                    }

                    @Override
                    public void OnFinish() {
                    }

                    @Override
                    public void OnError(int what, int extra) {
                    }
                });
            } else if (view.getId() == R.id.ll_text_convert) {
                showMediaConvertTextDialog(data.getVoiceContent());
            } else if (view.getId() == R.id.iv_pic_one) {
                // The three thumbnails open the browser at index 0, 1 or 2 of the same picture
                // list.
                sikpPictureBrowsePage(0, data.getFeedPicList());
            } else if (view.getId() == R.id.iv_pic_two) {
                sikpPictureBrowsePage(1, data.getFeedPicList());
            } else if (view.getId() == R.id.iv_pic_three) {
                sikpPictureBrowsePage(2, data.getFeedPicList());
            }
        }
    }


    /**
     * 跳到照片浏览页
     */
    public void sikpPictureBrowsePage(int position, ArrayList<String> modelList) {
        // These extras tell the browser the images are remote, which index to open first and the
        // list of image sources.
        Intent intent = new Intent(mContext, SearchPictureBrowseActivity.class);
        intent.putExtra("ISLOCAL", false);
        intent.putExtra("PREVIEW_IAMGE_POSITION", position);
        intent.putStringArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", modelList);
        startActivity(intent);
    }

    /**
     * 把要搜索的名称或者跟进人传过来重新搜索
     */
    private void feedSearch(String searchname) {
        // Restarts as a fresh first page: page 1, type "feed" and isCheckMore "0", so searchMore
        // builds the map query. Setting the box text also runs the watcher, which shows the clear
        // button.
        showLoading();
        page = 1;
        type = "feed";
        searchCriteria = searchname;
        etSearch.setText(searchname);
        isCheckMore = "0";
        searchMore();
    }

    // 跟进详情销售顾问信息弹框
    private void showSaleAdviserInfoDialog(SearchConsultantDetailsInfoViewData info) {
        // One dialog is reused; its data is replaced before every showing.
        if (dialog == null) {
            dialog = new SearchSaleAdviserInfoDialog(this);
        }

        dialog.setData(info);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 查看全部语音文字
    private void showMediaConvertTextDialog(String voiceContent) {
        if (mediaConvertTextDialog == null) {
            mediaConvertTextDialog = new SearchMediaConvertTextDialog(this);
        }
        mediaConvertTextDialog.setData(voiceContent);
        if (!mediaConvertTextDialog.isShowing()) {
            mediaConvertTextDialog.show();
        }
    }


    @Override
    public void onGetSearchMoreInfoSuccess(List<ISearchRecordsViewData> recordsViewDataList, boolean isRefresh,
                                           boolean isLoadMoreEnd) {
        showContent();
        // Only page 1 of a feed search updates the header, and only when the first row is a feed
        // row; with the search text "abc" and a total of 12, the string is formatted with "abc"
        // and "12".
        if (page == 1 && recordsViewDataList != null && recordsViewDataList.size() > 0 && TextUtils.equals(type, "feed")) {
            if (recordsViewDataList.get(0) instanceof SearchFeedInfoViewData) {
                SearchFeedInfoViewData data = (SearchFeedInfoViewData) recordsViewDataList.get(0);
                tvSearchType.setText(String.format(getString(R.string.search_str_search_result), searchCriteria, data.getTotal() + ""));
            }
        }

        // The highlight follows the current search text, so after feedSearch the rows highlight
        // the new term.
        if (feedItemDelegate != null) {
            feedItemDelegate.setStrHighLightWords(searchCriteria);
        }
        if (moreInfoListDelegate != null) {
            moreInfoListDelegate.setStrHighLightWords(searchCriteria);
        }
        // A refresh replaces all rows and plays the layout animation; otherwise the page is added
        // after the existing rows.
        if (isRefresh) {
            adapter.setNewData(recordsViewDataList);
        } else {
            adapter.addData(recordsViewDataList);
        }

        if (isRefresh) {
            rvList.scheduleLayoutAnimation();
        }

        // loadMoreEnd stops further load-more triggers; loadMoreComplete leaves the footer ready
        // for the next page.
        if (isLoadMoreEnd) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onGetSearchMoreInfoFailed(String message) {
        MGToast.showShortToast(mContext, message);
        // Page 1 is not a load-more request, so only later pages mark the load-more footer as
        // failed, and step the page back so that the retry asks for the same page.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onGetFollowSuccess(String customerId, boolean follow) {
        // Every feed row with that customer id is updated, because one customer can appear in
        // several rows; the whole list is then redrawn.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            List<ISearchRecordsViewData> viewDataList = adapter.getData();
            for (int i = 0; i < viewDataList.size(); i++) {
                if (viewDataList.get(i) instanceof SearchFeedInfoViewData) {
                    SearchFeedInfoViewData data = (SearchFeedInfoViewData) viewDataList.get(i);
                    if (TextUtils.equals(data.getCustomerId(), customerId)) {
                        data.setFollow(follow);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        // The toast reports the state the server confirmed, following or unfollowed.
        if (follow) {
            MGToast.showShortToast(mContext, "关注成功");
        } else {
            MGToast.showShortToast(mContext, "取消成功");
        }
    }

    @Override
    public void onGetFollowFailed(String message) {
        MGToast.showShortToast(mContext, message);
    }

    @Override
    public void onGetConsultantInfoDataSuccess(SearchConsultantDetailsInfoViewData consultantInfo) {
        // The dialog opens only once the details have loaded; a failure shows a toast instead.
        showSaleAdviserInfoDialog(consultantInfo);
    }

    @Override
    public void onGetConsultantInfoDataFailed(String message) {
        MGToast.showShortToast(mContext, message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the focused input hides the keyboard; if hiding succeeds the event
        // is consumed, so that tap does not reach the views below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardBaseUtils.isShouldHideInput(v, ev)) {
                if (KeyboardBaseUtils.hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The views unsubscribe from the presenters, and the voice note stops, before the activity
        // is torn down.
        if (mediaPlayUtils != null) {
            mediaPlayUtils.stop();
        }
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (followPresenter != null) {
            followPresenter.onUnSubscribe();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.onUnSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onGetSearchInfoFailed(String message) {
        // The two general search callbacks are not used by this screen and fall back to the
        // interface's default implementations.
        SearchContract.SearchView.super.onGetSearchInfoFailed(message);
    }

    @Override
    public void onGetSearchInfoSuccess(List<SearchInfoListViewData> list) {
        SearchContract.SearchView.super.onGetSearchInfoSuccess(list);
    }
}
