/*
 * Drives the customer-service tab fragment under Robolectric against the shared backend server,
 * clicking rows and checking the pages, dialogs, toasts and server records that follow. Each test
 * starts from a reset server and a logged-in user, and takes the tab from serviceTab(). The tab's
 * outer list holds one section per kind, services at position 0 and agreements at 1. section()
 * reaches a section's inner list so a test can click a single row. Consultant assignments are
 * checked by reading the order back from the server. The e-sign test resolves the route itself to
 * learn which page should open.
 */
package com.welreria.service;

import static com.welreria.service.ServicePages.pause;
import static com.welreria.service.ServicePages.read;
import static com.welreria.service.ServicePages.row;
import static com.welreria.service.ServicePages.rows;
import static com.welreria.service.ServicePages.serviceTab;
import static com.welreria.service.ServicePages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.mvp.BaseRxPresenter;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.rm.stub.server.BackendServer;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.AgreementAndServiceViewData;
import com.welreria.service.model.vo.AgreementListViewData;
import com.welreria.service.model.vo.ServiceConsultantInfoViewData;
import com.welreria.service.model.vo.ServiceListViewData;
import com.welreria.service.mvp.presenter.AgreementAndServicePresenter;
import com.welreria.service.mvp.view.activity.ServiceAgreementListActivity;
import com.welreria.service.mvp.view.activity.ServiceConsultantListActivity;
import com.welreria.service.mvp.view.activity.ServiceListActivity;
import com.welreria.service.mvp.view.fragment.ServiceCustomerServiecFragment;
import com.welreria.service.mvp.view.widget.dialog.ServiceConsultantDialog;
import com.welreria.service.util.ServiceARouteSkipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** The Service tab, the consultant assignment it leads to, and the e-sign page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    /**
     * The instance from shared(); setUp resets it before each test so changes stored by one test,
     * such as an assigned consultant, do not reach the next.
     */
    private final BackendServer server = BackendServer.shared();
    private ServiceCustomerServiecFragment tab;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the login and before the tab is taken, so the tab's first load sees
        // the server's starting data.
        server.reset();
        Launch.asLoggedIn();
        tab = serviceTab();
    }

    /**
     * The outer list: position 0 is the services section and position 1 the agreements section, as
     * the first test confirms through the tags and the row types.
     */
    private RecyclerView sections() {
        return tab.getView().findViewById(R.id.rv_list);
    }

    /** The rows of the section at the position. */
    private RecyclerView section(int position) {
        // Looks up rv_sub_list inside the outer row, so row(section(1), i) is one agreement and
        // row(section(0), i) one service order.
        return row(sections(), position).findViewById(R.id.rv_sub_list);
    }

    @Test
    public void theTabShowsServicesAndAgreementsAndMoreOpensTheirLists() {
        // The sections mix view-data types, so each stream casts to its own section's type. The
        // contract states 1, 2, 3, 4, 2 decide what an agreement row does in the other tests: row
        // 0 (state 1) only shows a toast, row 1 (state 2) opens e-sign, and row 2 (state 3) opens
        // the consultant list.
        List<AgreementAndServiceViewData> data = ServicePages.<AgreementAndServiceViewData>rows(sections()).getData();
        assertEquals("服务单", data.get(0).getTag());
        assertEquals("[RO2026120001, RO2026120002, RO2026120003, RO2026120004, RO2026120005]",
                data.get(0).getList().stream().map(row -> ((ServiceListViewData) row).getOrderNum()).collect(Collectors.toList()).toString());
        assertEquals("[1, 2, 3, 4, 2]",
                data.get(1).getList().stream().map(row -> ((AgreementListViewData) row).getContractState()).collect(Collectors.toList()).toString());
        assertEquals("张伟", text(row(section(0), 0), R.id.tv_name));
        assertEquals("协议号：AG2026120002", text(row(section(1), 1), R.id.tv_agreement_num));

        // nextStarted() is read right after each click, so the two started intents are checked one
        // at a time and in order.
        row(sections(), 0).findViewById(R.id.ll_check_more).performClick();
        assertEquals(ServiceListActivity.class.getName(), Launch.nextStarted().getComponent().getClassName());
        row(sections(), 1).findViewById(R.id.ll_check_more).performClick();
        assertEquals(ServiceAgreementListActivity.class.getName(), Launch.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aServiceRowOpensItsDetailsAndItsCustomerCard() {
        // A click on the whole third service row opens details for that order with serviceType
        // "0". A click on the name field of another row opens the customer card instead.
        row(section(0), 2).performClick();
        Intent details = Launch.nextStarted();
        assertEquals("RO2026120003", details.getStringExtra("orderNo"));
        assertEquals("0", details.getStringExtra("serviceType"));

        row(section(0), 1).findViewById(R.id.tv_name).performClick();
        // The test waits until the latest dialog is the consultant dialog before reading the phone
        // and WeChat fields from its decor view.
        Wait.until("the card", () -> ShadowDialog.getLatestDialog() instanceof ServiceConsultantDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("手机号：13900000002", text(card.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals("微信号：wangfang", text(card.getWindow().getDecorView(), R.id.tv_wechat_num));
    }

    @Test
    public void aChangedConfigurationRedrawsItsRow() {
        // The row starts with the bare series. The broadcast below comes from a presenter built
        // with a null view, since only its sending method is called. It names the second order, so
        // the second row must then show the full configuration text.
        assertEquals("R 轿车", text(row(section(0), 1), R.id.tv_car_series));
        // What the configuration change sends when it is stored.
        new AgreementAndServicePresenter(null).sendServiceRefreshBroadcast(tab.getContext(), "RO2026120002",
                "R 轿车 2026款 旗舰版 珍珠白 月光米", "车型2026款 豪华版改为2026款 旗舰版");
        // The condition holds at once; the assertion after it checks the redrawn row.
        Wait.until("the redraw", () -> true);
        assertEquals("R 轿车 2026款 旗舰版 珍珠白 月光米", text(row(section(0), 1), R.id.tv_car_series));
    }

    @Test
    public void anAgreementWaitingForConfirmationOnlyTellsSo() {
        row(section(1), 0).performClick();
        assertEquals("订单尚未确认，请先确认订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assigningAConsultantIsStoredAndNoneIsRefused() throws Exception {
        // Agreement row 2 has contract state 3 and leads to the consultant list for the third
        // service order. That intent is then started by hand so the page can be driven.
        row(section(1), 2).performClick();
        Intent intent = Launch.nextStarted();
        assertEquals(ServiceConsultantListActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Launch.start(intent);
        // Two consultants load. The checks below rely on row 1 being the one the server stores as
        // s002.
        Wait.until("the consultants", () -> rows(page, R.id.rv_list).getData().size() == 2);

        // Confirming with nothing selected shows the prompt, and the order keeps its starting
        // consultant, s001.
        page.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择您要分配的交付顾问", ShadowToast.getTextOfLatestToast());
        assertEquals("s001", read(server.url() + "/rfriend/order?content=RO2026120003")
                .getAsJsonArray().get(0).getAsJsonObject().get("consultantSaic").getAsString());

        RecyclerView consultants = page.findViewById(R.id.rv_list);
        pause();
        row(consultants, 1).performClick();
        // The selection lives in the adapter's data items and is read back through isSelect().
        assertTrue(ServicePages.<ServiceConsultantInfoViewData>rows(consultants).getData().get(1).isSelect());
        page.findViewById(R.id.tv_confirm).performClick();
        // Waiting for the page to finish puts the toast and the stored-value check after the
        // server's answer; the refusal test shows the page stays open when the server says no.
        Wait.until("the assignment", () -> page.isFinishing());
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        assertEquals("s002", read(server.url() + "/rfriend/order?content=RO2026120003")
                .getAsJsonArray().get(0).getAsJsonObject().get("consultantSaic").getAsString());
    }

    @Test
    public void aRefusedAssignmentSaysWhyAndStays() throws Exception {
        // This order number is not on the server, so confirming is refused with the server's
        // message and the page does not finish.
        ServiceARouteSkipUtils.openServiceConsultantListPage("RO0000000000");
        Activity page = Launch.start(Launch.nextStarted());
        Wait.until("the consultants", () -> rows(page, R.id.rv_list).getData().size() == 2);
        row(page.findViewById(R.id.rv_list), 0).performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        Wait.until("the refusal", () -> "服务单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theTabGoneLetsGoOfItsAgreementUploads() throws Exception {
        // Reads the private agreementPresenter field and the view field declared on
        // BaseRxPresenter. The presenter is taken before removal so it can still be inspected
        // after the fragment is gone.
        Field agreements = ServiceCustomerServiecFragment.class.getDeclaredField("agreementPresenter");
        Field view = BaseRxPresenter.class.getDeclaredField("view");
        agreements.setAccessible(true);
        view.setAccessible(true);
        Object presenter = agreements.get(tab);
        // commitNow runs the removal synchronously, so the null check right after sees the
        // presenter's state once the fragment has left.
        tab.getFragmentManager().beginTransaction().remove(tab).commitNow();
        assertNull(view.get(presenter));
    }

    @Test
    public void theESignLinkAsksForTheBrowserPageWithTheUrl() {
        // Agreement row 1 has contract state 2 and opens the e-sign page.
        row(section(1), 1).performClick();
        // A one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals. The wait polls nextStarted() until an intent appears.
        Intent[] started = new Intent[1];
        Wait.until("the e-sign page", () -> (started[0] = Launch.nextStarted()) != null);
        CustomerServiceRouteProvider provider = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
        // The expected page comes from resolving the provider's path through ARouter.
        // LogisticsCenter.completion fills in the postcard's destination class, which the started
        // intent must name.
        Postcard browser = ARouter.getInstance().build(provider.getServiceAgreementDetailsPath());
        LogisticsCenter.completion(browser);
        assertEquals("/RWebView/showWebViewPage", browser.getPath());
        assertEquals(browser.getDestination().getName(), started[0].getComponent().getClassName());
        // The sign URL points at the server's file for the second agreement, and the agreement
        // number travels under the provider's own extra key.
        assertEquals(server.url() + "/files/sign-AG2026120002.html", started[0].getStringExtra(provider.getServiceSignUrl()));
        assertEquals("AG2026120002", started[0].getStringExtra(provider.getServiceAgreementNo()));
    }
}
