/*
 * Exercises the Home tab's two child feeds, the new feed and the followed feed. setUp starts the
 * main activity logged in against a reset backend and keeps the Home fragment. Helpers find a
 * child page by type, read a page's list and adapter, scroll a row into view, jump to the last row
 * to trigger load-more, and count the backend requests that match a string. The follow test runs
 * in a fixed order, each follow or unfollow building on the rows the previous step left in both
 * feeds.
 */
package com.welreria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.stub.server.BackendServer;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.mvp.view.fragment.HomeFollowFeedFragment;
import com.welreria.home.mvp.view.fragment.HomeFragment;
import com.welreria.home.mvp.view.fragment.HomeNewFeedFragment;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The Home tab's two feeds, reached from the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * A single shared backend; it is reset in setUp so request counts and refusals start fresh for
     * each test.
     */
    private final BackendServer server = BackendServer.shared();
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server.reset();
        Launch.asLoggedIn();
        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(
                new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class));
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /**
     * Throws instead of returning null, so a missing page fails with its type's name.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<HomeFeedListViewData, ?> rows(Fragment page) {
        return (BaseQuickAdapter<HomeFeedListViewData, ?>) list(page).getAdapter();
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_list);
    }

    private static View rowView(Fragment page, int position, int id) {
        RecyclerView list = list(page);
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Scrolling to the last row is what lets the list ask for the next page; the wait's condition
     * is always true, so it never blocks on any state.
     */
    private static void scrollToEnd(Fragment page) {
        RecyclerView list = list(page);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.until("the end of the list", () -> true);
    }

    /**
     * Counts exact matches of a method-and-path string among the recorded requests, e.g. "POST
     * /rfriend/app/feed/search".
     */
    private int served(String request) {
        return (int) server.requests().stream().filter(request::equals).count();
    }

    @Test
    public void newFeedPagesRefreshesAndLoadsMoreToTheLastPage() {
        HomeNewFeedFragment newFeed = page(HomeNewFeedFragment.class);
        Wait.until("the first page", () -> rows(newFeed).getData().size() == 10);
        assertEquals("张伟", rows(newFeed).getData().get(0).getCustomerName());
        assertEquals("张伟", ((TextView) rowView(newFeed, 0, R.id.tv_user_name)).getText().toString());

        scrollToEnd(newFeed);
        // 10 + 4 = 14: the second page brings only four rows, short of a full ten, so it is the
        // last page.
        Wait.until("the second page", () -> rows(newFeed).getData().size() == 14);
        // The search count is taken after the last page; it must not grow on a further scroll to
        // the end, meaning no load-more is sent past the last page.
        int searches = served("POST /rfriend/app/feed/search");
        scrollToEnd(newFeed);
        Wait.until("the list to settle", () -> true);
        assertEquals(searches, served("POST /rfriend/app/feed/search"));

        PtrFrameLayout pull = newFeed.getView().findViewById(R.id.ptr_refresh);
        // The header's scroll animations would run forever on the test's frozen clock.
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        // autoRefresh starts the pull refresh from code; it must send exactly one more search and
        // replace the 14 rows with the first page of 10.
        pull.autoRefresh();
        Wait.until("the refresh", () -> served("POST /rfriend/app/feed/search") == searches + 1);
        Wait.until("the first page again", () -> rows(newFeed).getData().size() == 10);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageOnRetry() {
        HomeNewFeedFragment newFeed = page(HomeNewFeedFragment.class);
        Wait.until("the first page", () -> rows(newFeed).getData().size() == 10);
        // Only the next search is refused, so the load-more fails once; reaching 14 rows after the
        // retry shows the retry asked for page two again rather than skipping ahead.
        server.refuseNext("/rfriend/app/feed/search", "服务繁忙");
        scrollToEnd(newFeed);
        Wait.retryFailedLoadMore(list(newFeed));
        Wait.until("the second page", () -> rows(newFeed).getData().size() == 14);
    }

    @Test
    public void followThenUnfollowShowsInBothFeeds() {
        ViewPager pager = home.getView().findViewById(R.id.vp_home);
        // The followed feed starts empty, and its follow button must send the user back to pager
        // index 0, the new feed.
        pager.setCurrentItem(1);
        HomeFollowFeedFragment followFeed = page(HomeFollowFeedFragment.class);
        Wait.until("the empty followed feed", () -> followFeed.getView().findViewById(R.id.btn_go_follow) != null
                && followFeed.getView().findViewById(R.id.btn_go_follow).isShown());
        followFeed.getView().findViewById(R.id.btn_go_follow).performClick();
        assertEquals(0, pager.getCurrentItem());

        HomeNewFeedFragment newFeed = page(HomeNewFeedFragment.class);
        Wait.until("the first page", () -> rows(newFeed).getData().size() == 10);
        rowView(newFeed, 0, R.id.tv_follow).performClick();
        Wait.until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        for (HomeFeedListViewData row : rows(newFeed).getData()) {
            // After following row 0's customer (c001), exactly the rows of c001 are marked
            // followed; the customer name labels any failing row.
            assertEquals(row.getCustomerName(), "c001".equals(row.getCustomerId()), row.isFollow());
        }
        assertEquals("已关注", ((TextView) rowView(newFeed, 0, R.id.tv_follow)).getText().toString());
        // The followed feed reloads with c001's four feeds.
        Wait.until("the followed feed", () -> rows(followFeed).getData().size() == 4);
        assertTrue(rows(followFeed).getData().stream().allMatch(row -> "c001".equals(row.getCustomerId())));

        // Two more customers fill the followed feed's first page; after its second page (asked
        // again after a failed try, and a scroll back up, so that no load-more follows), a follow
        // reloads it from the first.
        rowView(newFeed, 1, R.id.tv_follow).performClick();
        // 4 + 4 = 8 after the second customer; the third customer's feeds fill the first page to
        // 10.
        Wait.until("the second customer's feeds", () -> rows(followFeed).getData().size() == 8);
        rowView(newFeed, 2, R.id.tv_follow).performClick();
        Wait.until("the followed feed's first page", () -> rows(followFeed).getData().size() == 10);
        server.refuseNext("/rfriend/app/feed/searchFocus", "服务繁忙");
        scrollToEnd(followFeed);
        Wait.retryFailedLoadMore(list(followFeed));
        // 11 = the first page of ten plus one row on page two.
        Wait.until("its second page", () -> rows(followFeed).getData().size() == 11);
        list(followFeed).scrollToPosition(0);
        rowView(newFeed, 3, R.id.tv_follow).performClick();
        Wait.until("the reload", () -> rows(followFeed).getData().size() != 11);
        // After the reload only the first page remains, so the list is back to 10.
        assertEquals(10, rows(followFeed).getData().size());

        // Row 0 is already followed, so its button asks for confirmation instead of unfollowing at
        // once.
        rowView(newFeed, 0, R.id.tv_follow).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the unfollow", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isShowing());
        assertFalse(rows(newFeed).getData().get(0).isFollow());
        // Once c001 is unfollowed, the followed feed reloads to a full first page of ten with none
        // of c001's rows.
        Wait.until("the followed feed without 张伟", () -> rows(followFeed).getData().size() == 10
                && rows(followFeed).getData().stream().noneMatch(row -> "c001".equals(row.getCustomerId())));

        // An unfollow from the followed feed shows on every row of the customer in the new feed.
        rowView(followFeed, 0, R.id.tv_follow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 0 of the followed feed now belongs to c002; unfollowing it leaves six rows.
        Wait.until("the second unfollow", () -> rows(followFeed).getData().size() == 6);
        assertTrue(rows(newFeed).getData().stream().noneMatch(row -> "c002".equals(row.getCustomerId()) && row.isFollow()));
    }
}
