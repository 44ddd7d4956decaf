/*
 * Drives the order and agreement search pages under Robolectric against the shared BackendServer.
 * Each test types a keyword into the search field and waits for the result list to fill. Every
 * test resets the server and logs in first, then opens a page through the router with service type
 * "1", as the Service tab does. Row clicks are checked by the Postcard read through AskedRoutes,
 * or by a toast where no navigation is expected. Helpers read the list adapter, lay out a row by
 * scrolling to it, and find the visible status text.
 */
package com.welreria.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.search.SearchRouteProvider;
import com.rm.stub.server.BackendServer;
import com.welreria.search.model.vo.SearchAgreementListViewData;
import com.welreria.search.model.vo.SearchServiceListViewData;
import com.welreria.search.mvp.view.activity.SearchAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The searches of service orders and agreements, and what their rows ask of the Service
 * module's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOrderTest {

    /**
     * The instance is shared between tests, so data changed by an earlier test stays until setUp
     * resets it.
     */
    private final BackendServer server = BackendServer.shared();
    private SearchRouteProvider routes;
    private AskedRoutes asked;

    @Before
    public void setUp() throws Exception {
        // The asserted order numbers, counts and contract states depend on the server starting
        // from its initial data.
        server.reset();
        Launch.asLoggedIn();
        // The provider gives both the page paths and the key under which the service type extra is
        // stored.
        routes = RouterManager.getInstance().getService(SearchRouteProvider.class);
        // Built in setUp, so lastAsked and the empty check in the agreement test read from a
        // recorder created for this test.
        asked = new AskedRoutes();
    }

    /** Opens the page at the path as the Service tab does, with the service type "1". */
    private Activity open(String path) throws Exception {
        Bundle extras = new Bundle();
        extras.putString(routes.getSearchServiceType(), "1");
        // Navigation only queues the page's intent; Launch.nextStarted takes that intent and
        // Launch.start brings the page up.
        RouterManager.getInstance().navigation(path, extras);
        return Launch.start(Launch.nextStarted());
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> rows(Activity page) {
        // The cast is unchecked: the caller picks T by the row type it expects, such as
        // SearchServiceListViewData for orders.
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
    }

    private static View row(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Scrolling first lets a position beyond the screen get a bound holder, which the wait
        // then polls for.
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean showsEmpty(Activity page) {
        // The empty view is not found by id; it is found among the siblings of fl_content, in its
        // parent's children.
        ViewGroup status = (ViewGroup) page.findViewById(R.id.fl_content).getParent();
        for (int i = 0; i < status.getChildCount(); i++) {
            View child = status.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                // Only the first visible TextView is compared, so a different text there gives
                // false even if a later child would match.
                return "暂无搜索结果".equals(((TextView) child).getText().toString());
            }
        }
        return false;
    }

    private Postcard lastAsked() {
        // Returns the newest recorded Postcard, so after several clicks in one test each check
        // reads the latest click's route.
        Wait.until("a navigation", () -> !asked.asked().isEmpty());
        return asked.asked().get(asked.asked().size() - 1);
    }

    @Test
    public void aKeywordListsTheMatchingOrdersAndARowOpensItsDetails() throws Exception {
        Activity page = open(routes.getSearchServicePagePath());
        ((EditText) page.findViewById(R.id.et_search)).setText("张伟");
        // No search key is pressed, so the wait relies on the text change alone to start the
        // search.
        Wait.until("the orders", () -> !rows(page).getData().isEmpty());
        List<SearchServiceListViewData> orders = SearchOrderTest.<SearchServiceListViewData>rows(page).getData();
        // Two orders match, listed in the order the server returns them.
        assertEquals("[RO2026120001, RO2026120005]",
                orders.stream().map(SearchServiceListViewData::getOrderNum).collect(Collectors.toList()).toString());
        // The criteria line sits outside the list, so it is read from the decor view.
        assertEquals("“张伟”相关结果共2条", text(page.getWindow().getDecorView(), R.id.tv_search_criteria));

        row(page, 0).performClick();
        Postcard details = lastAsked();
        // The details are asked for with serviceType "0", although the page was opened with "1".
        assertEquals(AskedRoutes.SERVICE_DETAILS, details.getPath());
        assertEquals("RO2026120001", details.getExtras().getString("orderNo"));
        assertEquals("0", details.getExtras().getString("serviceType"));
    }

    @Test
    public void aKeywordThatNothingHoldsShowsTheEmptyView() throws Exception {
        Activity page = open(routes.getSearchServicePagePath());
        ((EditText) page.findViewById(R.id.et_search)).setText("没有这个订单");
        Wait.until("the empty view", () -> showsEmpty(page));
        // With no results, the criteria line is hidden as well as the empty view being shown.
        assertEquals(View.GONE, page.findViewById(R.id.tv_search_criteria).getVisibility());
    }

    @Test
    public void eachAgreementRowDoesWhatItsStateAsks() throws Exception {
        SearchAgreementActivity page = (SearchAgreementActivity) open(routes.getSearchAgreementPagePath());
        ((EditText) page.findViewById(R.id.et_search)).setText("AG2026");
        // Waits for exactly four rows, one for each contract state from 1 to 4, as the next
        // assertion checks.
        Wait.until("the agreements", () -> rows(page).getData().size() == 4);
        List<SearchAgreementListViewData> agreements = SearchOrderTest.<SearchAgreementListViewData>rows(page).getData();
        assertEquals("[1, 2, 3, 4]",
                agreements.stream().map(SearchAgreementListViewData::getContractState).collect(Collectors.toList()).toString());

        row(page, 0).performClick();
        assertEquals("订单尚未确认，请先确认订单", ShadowToast.getTextOfLatestToast());
        // State 1 shows only a toast and asks the router for nothing.
        assertTrue(asked.asked().isEmpty());

        row(page, 1).performClick();
        Postcard sign = lastAsked();
        assertEquals(AskedRoutes.AGREEMENT_DETAILS, sign.getPath());
        assertEquals("RO2026120002", sign.getExtras().getString("orderNo"));
        assertEquals("AG2026120002", sign.getExtras().getString("agreementNo"));
        // The sign URL is built on the server's base URL, so the expectation follows whatever host
        // and port the server uses.
        assertEquals(server.url() + "/files/sign-AG2026120002.html", sign.getExtras().getString("signUrl"));

        row(page, 2).performClick();
        Postcard assign = lastAsked();
        // State 3 opens the consultant list with only the order number.
        assertEquals(AskedRoutes.CONSULTANT_LIST, assign.getPath());
        assertEquals("RO2026120003", assign.getExtras().getString("orderNo"));

        row(page, 3).performClick();
        Postcard upload = lastAsked();
        assertEquals(AskedRoutes.UPLOAD_AGREEMENT, upload.getPath());
        assertEquals("RO2026120004", upload.getExtras().getString("orderNo"));
        assertEquals("AG2026120004", upload.getExtras().getString("agreementNo"));
        // State 4 opens the upload page with both numbers and agreementType "2".
        assertEquals("2", upload.getExtras().getString("agreementType"));
    }
}
