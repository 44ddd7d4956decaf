/*
 * Opens the keyword search page by the search route provider's path with its focus extra "0", then
 * types keywords and checks the sections, feed rows, following, the more-results page and the
 * adviser card against the stub's data. rows() and row() read the adapter and one bound row of any
 * page's rv_list; row() scrolls first and waits, because a row's view exists only once it is laid
 * out. typeIn() and more() both wait for non-empty data, so they return only after the stub's
 * answer is shown. One test checks the highlight helper on its own, and the last starts from the
 * main tabs to check the focus extra the Home search box sends.
 */
package com.welreria.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.search.SearchRouteProvider;
import com.rm.stub.server.BackendServer;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.mvp.view.activity.HomeCustomerDetailsActivity;
import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchFeedInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.mvp.view.activity.SearchFeedHomeActivity;
import com.welreria.search.mvp.view.activity.SearchFeedMoreSearchActivity;
import com.welreria.search.mvp.view.widget.dialog.SearchIsCancelFollowDialog;
import com.welreria.search.mvp.view.widget.dialog.SearchSaleAdviserInfoDialog;
import com.welreria.search.utils.KeyWordUtils;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The keyword search of customers and feeds, opened from the Home tab, its more-results
 * page and the adviser card.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedTest {

    private SearchFeedHomeActivity search;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        SearchRouteProvider routes = RouterManager.getInstance().getService(SearchRouteProvider.class);
        Bundle extras = new Bundle();
        // "0" here; the last test shows the Home tab's search box sending "1" when its second feed
        // is shown.
        extras.putString(routes.getSearchIsFocus(), "0");
        RouterManager.getInstance().navigation(routes.getSearchFeedHomePagePath(), extras);
        search = (SearchFeedHomeActivity) Launch.start(Launch.nextStarted());
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> rows(Activity page) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
    }

    private static View row(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Scrolls first, since findViewHolderForAdapterPosition returns null for positions not
        // laid out.
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<SearchInfoListViewData> typeIn(String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // A keyword with no match never satisfies this wait.
        Wait.until("the sections of " + keyword, () -> !rows(search).getData().isEmpty());
        return SearchFeedTest.<SearchInfoListViewData>rows(search).getData();
    }

    /** Opens the more-results page from the "more" of the search page's section at the position. */
    private SearchFeedMoreSearchActivity more(int section) throws Exception {
        // The "more" control inside the section row at that position starts the more-results page.
        row(search, section).findViewById(R.id.rl_more).performClick();
        SearchFeedMoreSearchActivity more = (SearchFeedMoreSearchActivity) Launch.start(Launch.nextStarted());
        Wait.until("the first page", () -> !rows(more).getData().isEmpty());
        return more;
    }

    private static String firstValue(View section) {
        // The section's first value is the first child of ll_content, which must be a TextView.
        return ((TextView) ((ViewGroup) section.findViewById(R.id.ll_content)).getChildAt(0)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void typingListsGroupedSectionsAndClearingEmptiesThem() {
        List<SearchInfoListViewData> sections = typeIn("王");
        // The section order is the stub's answer for this keyword.
        assertEquals("[customerName, userName, feed]",
                sections.stream().map(SearchInfoListViewData::getSearchType).collect(Collectors.toList()).toString());
        assertEquals("王芳", firstValue(row(search, 0)));
        assertEquals("王晓明", firstValue(row(search, 1)));
        // the feeds of 王芳 and of the adviser 王晓明: the first three, and "more" for the rest
        assertEquals(11, sections.get(2).getTotal());
        assertEquals(3, ((RecyclerView) row(search, 2).findViewById(R.id.rv_feed)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(search, 2).findViewById(R.id.rl_more).getVisibility());
        assertEquals(View.GONE, row(search, 0).findViewById(R.id.rl_more).getVisibility());

        search.findViewById(R.id.iv_clear).performClick();
        // Clearing empties the list on the click and hides the clear button.
        assertTrue(rows(search).getData().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void anAnswerThatComesAfterClearingLeavesTheListEmpty() {
        EditText field = search.findViewById(R.id.et_search);
        field.setText("王");
        // The field is emptied before the answer to the first keyword can arrive.
        field.setText("");
        long answered = System.currentTimeMillis() + 2000;
        // Waits about 2000 ms of wall-clock time past now, so the answer has had time to arrive
        // and is expected to be dropped.
        Wait.until("the answer to 王", () -> System.currentTimeMillis() > answered);
        assertTrue(rows(search).getData().isEmpty());
    }

    @Test
    public void eachTaggedFragmentIsHighlighted() {
        // The helper takes text with span tags and a colour resource.
        String tag = "<span style=\"color:1552F0\">";
        SpannableString text = KeyWordUtils.getkHighLightText(search, "张伟" + tag + "试驾</span>后" + tag + "签约,交付</span>", R.color.c_F8F7F7);
        // The tags are removed from the visible text.
        assertEquals("张伟试驾后签约,交付", text.toString());
        // One colour span per tagged fragment, covering exactly its text, comma included.
        assertEquals("[试驾, 签约,交付]", Arrays.stream(text.getSpans(0, text.length(), ForegroundColorSpan.class))
                .map(span -> text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
                .collect(Collectors.toList()).toString());
    }

    @Test
    public void followingFromAFeedRowMarksEveryRowOfTheCustomer() {
        typeIn("张伟");
        RecyclerView feeds = row(search, 1).findViewById(R.id.rv_feed);
        // The follow button of the first feed row in the second section.
        feeds.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_follow).performClick();
        Wait.until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        @SuppressWarnings("unchecked")
        List<SearchFeedInfoViewData> rows = ((BaseQuickAdapter<SearchFeedInfoViewData, ?>) feeds.getAdapter()).getData();
        // Following one row marks every row in the section as followed.
        assertTrue(rows.stream().allMatch(SearchFeedInfoViewData::isFollow));

        // This row is now followed, so its button asks for confirmation instead of acting at once.
        feeds.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_follow).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SearchIsCancelFollowDialog);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the unfollow", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming the unfollow clears the mark on every row.
        assertTrue(rows.stream().noneMatch(SearchFeedInfoViewData::isFollow));
    }

    @Test
    public void moreResultsPageThroughTheFeedsAndAFeedOpensItsCustomer() throws Exception {
        assertEquals("feed", typeIn("来自").get(0).getSearchType());
        SearchFeedMoreSearchActivity more = more(0);
        assertEquals("来自", text(more.getWindow().getDecorView(), R.id.et_search));
        assertEquals("“来自”相关结果共14条", text(more.getWindow().getDecorView(), R.id.tv_search_type));
        // The first page holds 10 of the 14 results, so a second page of 4 remains.
        assertEquals(10, rows(more).getData().size());

        // Page two fails first, and the footer's retry asks for it again.
        BackendServer.shared().refuseNext("/rfriend/app/feed/search", "服务繁忙");
        RecyclerView list = more.findViewById(R.id.rv_list);
        // Scrolling to the last row triggers load-more.
        list.scrollToPosition(rows(more).getItemCount() - 1);
        Wait.until("the load-more request", () -> true);
        // Advances the main looper's clock by two seconds so delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Presses the footer's retry, which asks for page two again.
        Wait.retryFailedLoadMore(list);
        Wait.until("the retry", () -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 10 + 4 = 14 once the retry succeeds.
        Wait.until("page two", () -> rows(more).getData().size() == 14);

        SearchFeedInfoViewData first = (SearchFeedInfoViewData) rows(more).getData().get(0);
        row(more, 0).performClick();
        Intent details = Launch.nextStarted();
        assertEquals(HomeCustomerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The customer page receives the feed as JSON under "feedDetailsInfo"; customer ID and
        // name must match the tapped row.
        HomeFeedListViewData sent = GsonUtils.fromJson(details.getStringExtra("feedDetailsInfo"), HomeFeedListViewData.class);
        assertEquals(first.getCustomerId(), sent.getCustomerId());
        assertEquals(first.getCustomerName(), sent.getCustomerName());
    }

    @Test
    public void aLocationRowSearchesTheFeedsThatHoldIt() throws Exception {
        // For this keyword the first section is locations.
        assertEquals("location", typeIn("市").get(0).getSearchType());
        SearchFeedMoreSearchActivity more = more(0);
        assertEquals("场景", text(more.getWindow().getDecorView(), R.id.tv_search_type));
        // The stub returns 4 location rows for this keyword.
        assertEquals(4, rows(more).getData().size());

        row(more, 0).performClick();
        // Tapping a location replaces the location rows with feed rows, so the wait ends when the
        // first row changes type.
        Wait.until("the feeds at 上海市浦东新区", () -> rows(more).getData().get(0) instanceof SearchFeedInfoViewData);
        List<ISearchRecordsViewData> feeds = SearchFeedTest.<ISearchRecordsViewData>rows(more).getData();
        assertEquals(4, feeds.size());
        assertTrue(feeds.stream().allMatch(feed -> "c001".equals(((SearchFeedInfoViewData) feed).getCustomerId())));
        // The search box now holds the location text, and the result line counts its 4 feeds.
        assertEquals("上海市浦东新区", text(more.getWindow().getDecorView(), R.id.et_search));
        assertEquals("“上海市浦东新区”相关结果共4条", text(more.getWindow().getDecorView(), R.id.tv_search_type));
    }

    @Test
    public void adviserCardCopiesTheWeChatId() throws Exception {
        typeIn("来自");
        SearchFeedMoreSearchActivity more = more(0);
        // The adviser area of the first feed row opens the adviser card.
        row(more, 0).findViewById(R.id.ll_sale_adviser_info).performClick();
        Wait.until("the card", () -> ShadowDialog.getLatestDialog() instanceof SearchSaleAdviserInfoDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        // The card shows the WeChat ID after a label.
        assertEquals("微信号：wangxm", text(card.getWindow().getDecorView(), R.id.tv_wechat_num));

        card.findViewById(R.id.ll_wechat_num_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the bare ID, without the label, goes to the clipboard.
        assertEquals("wangxm", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the same adviser in the search page's own feed section
        RecyclerView feeds = row(search, 0).findViewById(R.id.rv_feed);
        feeds.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_sale_adviser_info).performClick();
        // Checking that the dialog differs from card makes sure a new dialog opened and the
        // earlier one is not matched again.
        Wait.until("the search page's card", () -> ShadowDialog.getLatestDialog() instanceof SearchSaleAdviserInfoDialog
                && ShadowDialog.getLatestDialog() != card);
        assertEquals("微信号：wangxm", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_wechat_num));
    }

    @Test
    public void homeTabsSearchBoxOpensThisPageForTheFeedShown() throws Exception {
        // Starts the main tabs directly, with no route.
        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(
                new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class));
        ViewPager feeds = main.findViewById(R.id.vp_home);
        // Waits until the Home pager's adapter exists and holds both feeds.
        Wait.until("the two feeds", () -> feeds.getAdapter() != null && feeds.getAdapter().getCount() == 2);
        // Selects the second feed, at index 1.
        feeds.setCurrentItem(1);
        main.findViewById(R.id.tv_home_search).performClick();
        Intent opened = Launch.nextStarted();
        assertEquals(SearchFeedHomeActivity.class.getName(), opened.getComponent().getClassName());
        SearchRouteProvider routes = RouterManager.getInstance().getService(SearchRouteProvider.class);
        // With the second feed shown, the Home search box sends "1" as the focus extra.
        assertEquals("1", opened.getStringExtra(routes.getSearchIsFocus()));
    }
}
