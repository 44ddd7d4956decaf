/*
 * Search screen that sends each non-empty edit of the search field to the injected search
 * presenter and shows the returned rows in one list, with one delegate per row kind. Feed rows can
 * follow or unfollow a customer, open a sales-adviser card, turn a voice clip into text and open a
 * picture browser; each goes through its presenter or helper and comes back through a view
 * callback. The focus flag is read from the route and defaulted in initData, and that has to
 * happen before initRecyclerView hands it to the delegates. The three presenters are subscribed in
 * initData and unsubscribed in onDestroy.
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.util.KeyboardBaseUtils;
import com.rm.kit.util.RxUtils;
import com.rm.kit.widget.MGToast;
import com.rm.kit.widget.recycleradapter.RecyclerMultiItemTypeAdapter;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.welreria.search.BusinessProvider;
import com.welreria.search.R;
import com.welreria.search.di.component.DaggerSearchPageComponent;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchConsultantDetailsInfoViewData;
import com.welreria.search.model.vo.SearchFeedInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.mvp.contract.SearchContract;
import com.welreria.search.mvp.contract.SearchFollowContract;
import com.welreria.search.mvp.contract.SearchUserInfoContract;
import com.welreria.search.mvp.view.delegate.SearchConsultantInfoDelegate;
import com.welreria.search.mvp.view.delegate.SearchCustomerInfoDelegate;
import com.welreria.search.mvp.view.delegate.SearchFeedInfoDelegate;
import com.welreria.search.mvp.view.delegate.SearchLocationInfoDelegate;
import com.welreria.search.mvp.view.delegate.SearchMobileInfoDelegate;
import com.welreria.search.mvp.view.widget.SearchStatusView;
import com.welreria.search.mvp.view.widget.dialog.SearchIsCancelFollowDialog;
import com.welreria.search.mvp.view.widget.dialog.SearchMediaConvertTextDialog;
import com.welreria.search.mvp.view.widget.dialog.SearchSaleAdviserInfoDialog;
import com.welreria.search.provider.SearchRouteProviderImpl;
import com.welreria.search.utils.MediaPlayUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The page is opened through ARouter at this path, which is also what lets initData fill the focus
 * field from the launch arguments.
 */
@Route(path = SearchRouteProviderImpl.FEED_HOME_PAGE_PATH)
public class SearchFeedHomeActivity extends BaseAppActivity implements SearchContract.SearchView, SearchFollowContract.SearchFollowView,
        SearchUserInfoContract.SearchUserInfoView, BaseQuickAdapter.OnItemChildClickListener {

    private TextView tvCancel;
    private EditText etSearch;
    /**
     * Visible only while the search field holds text, which the text watcher enforces.
     */
    ImageView ivClear;
    private RecyclerView rvList;
    /**
     * Created on first use and then reused; its confirm action is replaced on every show, so it
     * always acts on the row that opened it.
     */
    SearchIsCancelFollowDialog cancelFollowDialog;
    private RecyclerMultiItemTypeAdapter<SearchInfoListViewData> adapter;
    /**
     * Route argument filled by ARouter and set to "0" when missing or empty. It goes to four
     * delegates, to every search request and into the more-results bundle.
     */
    @Autowired
    String focus;
    @Inject
    SearchUserInfoContract.SearchUserInfoPresenter userInfoPresenter;
    @Inject
    SearchFollowContract.SearchFollowPresenter followPresenter;
    MediaPlayUtils mediaPlayUtils;
    @Inject
    SearchContract.SearchPresenter presenter;
    /**
     * Adapter of the feed row whose follow button was tapped last. onGetFollowSuccess updates only
     * this adapter's rows, so a later tap in another list replaces it.
     */
    BaseQuickAdapter followAdapter;
    /**
     * Sales-adviser card, created the first time a consultant result arrives.
     */
    private SearchSaleAdviserInfoDialog dialog;

    private SearchMediaConvertTextDialog mediaConvertTextDialog;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.search_activity_search_feed_home;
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
        // Must run first, because the three presenters stay null until Dagger fills them from the
        // shared business component; the null checks below cover a failed injection.
        DaggerSearchPageComponent.builder().searchBusinessComponent(BusinessProvider.getInstance().getBusinessComponent()).build().inject(this);
        // Copies the route extras into the @Autowired field, so focus is read only after this
        // line.
        ARouter.getInstance().inject(this);
        if (null != presenter) {
            presenter.onSubscribe(this);
        }
        if (null != followPresenter) {
            followPresenter.onSubscribe(this);
        }
        if (null != userInfoPresenter) {
            userInfoPresenter.onSubscribe(this);
        }
        if (TextUtils.isEmpty(focus)) {
            focus = "0";
        }
        // Shared helper that converts voice clips to text for the feed delegate's convert-text
        // button.
        mediaPlayUtils = MediaPlayUtils.getInstance(mContext);
    }

    @Override
    protected void setUpView() {
        tvCancel = findViewById(R.id.tv_cancel);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);
        rvList = findViewById(R.id.rv_list);
        etSearch.addTextChangedListener(setTextWatcher());
        initOnClick();
        initRecyclerView();
        // show the keyboard shortly after the page opens
        new Handler().postDelayed(() -> {
            // The activity may have closed during the 200 ms delay, so the keyboard is requested
            // only while it is still alive.
            if (!isDestroyed() && !isFinishing()) {
                KeyboardUtils.showSoftInput(etSearch);
            }
        }, 200);
    }

    private void initOnClick() {
        RxUtils.clicks(tvCancel, 1000, o -> finish());
        // Clearing the text fires the watcher with an empty value, which hides this button and
        // empties the list without sending a request.
        RxUtils.clicks(ivClear, 1000, o -> {
            if (null != etSearch) {
                etSearch.getText().clear();
            }
        });
    }

    private void initRecyclerView() {
        // Rows are drawn by these five delegates, chosen per row by the adapter. Four of them take
        // the focus flag, and the feed delegate takes the click listener instead.
        adapter = new RecyclerMultiItemTypeAdapter<>();
        adapter.addItemType(new SearchMobileInfoDelegate(focus));
        adapter.addItemType(new SearchLocationInfoDelegate(focus));
        adapter.addItemType(new SearchCustomerInfoDelegate(focus));
        adapter.addItemType(new SearchConsultantInfoDelegate(focus));
        adapter.addItemType(new SearchFeedInfoDelegate(setDelegateClickListener()));
        // Child clicks the feed listener does not handle, such as the more button, arrive at
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
    }


    private TextWatcher setTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit fires a new search with the full text, and the answer to
                // the latest one replaces the list. Clearing the field sends no request; it only
                // empties the list and resets the status view.
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    if (null != presenter) {
                        presenter.search(s.toString(), focus);
                    }
                } else {
                    ivClear.setVisibility(View.GONE);
                    showContent();
                    if (null != adapter) {
                        // A fresh empty list replaces the old rows, and the layout animation
                        // replays for the emptied list.
                        adapter.setNewData(new ArrayList<>());
                        rvList.scheduleLayoutAnimation();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }


    /**
     * 显示销售顾问信息
     */
    private void showSaleAdviserInfoDialog(SearchConsultantDetailsInfoViewData value) {
        // Each call loads the new data. show is called only when the dialog is closed, so a second
        // result refreshes the open card instead of stacking another one.
        if (dialog == null) {
            dialog = new SearchSaleAdviserInfoDialog(this);
        }

        dialog.setData(value);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消关注 弹窗
     */
    final void showIsCancelFollowDialog(SearchFeedInfoViewData viewData, int followtype) {
        if (cancelFollowDialog == null) {
            cancelFollowDialog = new SearchIsCancelFollowDialog(this);
        }

        // The callback is set again on every call, so confirming unfollows the customer of this
        // viewData. The followtype argument is not read.
        cancelFollowDialog.setCancelFollowClick(() -> {
            followPresenter.follow(viewData.getCustomerId(), false);
            cancelFollowDialog.dismiss();
        });

        if (!cancelFollowDialog.isShowing()) {
            cancelFollowDialog.show();
        }
    }

    /**
     * 媒体转文字结果
     */
    final void showMediaConvertTextDialog(String data) {
        // Reused like the other dialogs: new text replaces the old one, whether the dialog is open
        // or not.
        if (mediaConvertTextDialog == null) {
            mediaConvertTextDialog = new SearchMediaConvertTextDialog(this);
        }

        mediaConvertTextDialog.setData(data);
        if (!mediaConvertTextDialog.isShowing()) {
            mediaConvertTextDialog.show();
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns when the list is null or empty, so a tap on a cleared list does nothing.
        if (null == adapter || null == adapter.getData() || adapter.getData().size() < 1) {
            return;
        }
        SearchInfoListViewData value = (SearchInfoListViewData) adapter.getData().get(position);
        if (value == null) return;
        // Only the more button acts here. It opens the more-results page with the row's search
        // type and key, the page's focus flag and "1" for check-more.
        if (view.getId() == R.id.rl_more) {
            Bundle bundle = new Bundle();
            bundle.putString("search_type", value.getSearchType());
            bundle.putString("search_criteria", value.getKey());
            bundle.putString("search_is_follow", focus);
            bundle.putString("search_check_more", "1");
            RouterManager.getInstance().navigation("/SearchModule/showSearchFeedMorePage", bundle);
        }
    }


    /**
     * 信息流 子条目点击
     */
    private SearchFeedInfoDelegate.DelegateItemChildClickListener setDelegateClickListener() {
        return new SearchFeedInfoDelegate.DelegateItemChildClickListener() {
            @Override
            public void onCancelFollowClick(BaseQuickAdapter adapter, int followstatus, SearchFeedInfoViewData data) {
                // Saved so the follow result, which carries only a customer id, can find and
                // refresh this list's rows.
                followAdapter = adapter;
                // A status of 1 means the customer is already followed, so the user must confirm
                // the unfollow first; any other value, such as 0, calls follow(id, true) at once.
                if (followstatus == 1) {
                    showIsCancelFollowDialog(data, followstatus);
                } else {
                    followPresenter.follow(data.getCustomerId(), true);
                }
            }

            @Override
            public void onSaleAdviserClick(SearchFeedInfoViewData data) {
                // As on the more-results page: only a row flagged as clickable asks for the card.
                if (data.isClick() && userInfoPresenter != null) {
                    userInfoPresenter.getConsultantInfoData(data.getConsultantSaic());
                }
            }

            @Override
            public void onConvertTextClick(SearchFeedInfoViewData data, String voiceText) {
                if (mediaPlayUtils != null) {
                    // The conversion result arrives through the callback and opens the text
                    // dialog.
                    mediaPlayUtils.getConvertTextResult(voiceText, text -> {
                        showMediaConvertTextDialog(text);
                    });
                }
            }

            @Override
            public void onPictureBrowseClick(int position, List<String> list) {
                // The browse page takes the images as a string ArrayList extra, so the list is
                // passed on as that type.
                sikpPictureBrowsePage(position, (ArrayList<String>) list);
            }
        };
    }


    /**
     * 图片预览界面
     */
    public void sikpPictureBrowsePage(int position, ArrayList<String> list) {
        // ISLOCAL false marks the images as remote; the position picks which image opens first.
        Intent intent = new Intent(mContext, SearchPictureBrowseActivity.class);
        intent.putExtra("ISLOCAL", false);
        intent.putExtra("PREVIEW_IAMGE_POSITION", position);
        intent.putStringArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", list);
        startActivity(intent);
    }


    @Override
    public void onGetSearchInfoSuccess(List<SearchInfoListViewData> list) {
        // An answer that arrives after the field was cleared leaves the list empty.
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }
        if (null != adapter) {
            adapter.setNewData(list);
            rvList.scheduleLayoutAnimation();
        }
        showContent();
    }

    @Override
    public void onGetSearchInfoFailed(String msg) {
        // The status view goes back to content so a loading state does not stay on screen, and the
        // message is shown as a toast.
        showContent();
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onGetFollowSuccess(String customerId, boolean isFollow) {
        if (null != followAdapter) {
            // Every row with the same customer id gets the new state, since one customer can
            // appear in several rows, and the whole list is then redrawn.
            List<SearchFeedInfoViewData> list = followAdapter.getData();
            if (null != list && list.size() > 0) {
                for (SearchFeedInfoViewData feedInfoViewData : list) {
                    if (TextUtils.equals(customerId, feedInfoViewData.getCustomerId())) {
                        feedInfoViewData.setFollow(isFollow);
                    }
                }
                followAdapter.notifyDataSetChanged();
            }
        }
        // Shows a follow-success or unfollow-success toast to match the new state.
        if (isFollow) {
            MGToast.showShortToast(mContext, "关注成功");
        } else {
            MGToast.showShortToast(mContext, "取消成功");
        }
    }

    @Override
    public void onGetFollowFailed(String msg) {
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public void onGetConsultantInfoDataSuccess(SearchConsultantDetailsInfoViewData value) {
        showSaleAdviserInfoDialog(value);
    }

    @Override
    public void onGetConsultantInfoDataFailed(String msg) {
        MGToast.showShortToast(mContext, msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch-down outside the focused input the keyboard is hidden. The event is consumed
        // only when hiding worked, so that tap does not also reach the view under it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardBaseUtils.isShouldHideInput(view, event)) {
                if (KeyboardBaseUtils.hideInputMethod(SearchFeedHomeActivity.this, view)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes all three presenters before the base teardown, so late answers do not reach
        // a destroyed view.
        if (null != presenter) {
            presenter.onUnSubscribe();
        }
        if (null != followPresenter) {
            followPresenter.onUnSubscribe();
        }
        if (null != userInfoPresenter) {
            userInfoPresenter.onUnSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onGetSearchMoreInfoFailed(String msg) {
        // More-results loading happens on a separate page, so both callbacks fall back to the
        // contract's default behaviour.
        SearchContract.SearchView.super.onGetSearchMoreInfoFailed(msg);
    }

    @Override
    public void onGetSearchMoreInfoSuccess(List<ISearchRecordsViewData> list, boolean isRefresh, boolean isLoadMoreEnd) {
        SearchContract.SearchView.super.onGetSearchMoreInfoSuccess(list, isRefresh, isLoadMoreEnd);
    }

}
