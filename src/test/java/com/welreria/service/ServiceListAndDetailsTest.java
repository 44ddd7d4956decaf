/*
 * Checks the Service module's service list, order details and agreement list under Robolectric.
 * Every test resets the shared BackendServer and logs in first. List pages are opened through
 * ServiceARouteSkipUtils, and details through the router with the order number and service type
 * under the keys the route provider names. The started page is taken from Launch. Paging is driven
 * by laying out position 10, one past the first page of ten rows. Failures are read from toasts,
 * and navigation out of a page is checked by the next started intent's component and extras.
 */
package com.welreria.service;

import static com.welreria.service.ServicePages.read;
import static com.welreria.service.ServicePages.row;
import static com.welreria.service.ServicePages.rows;
import static com.welreria.service.ServicePages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rm.app.testing.Launch;
import com.rm.kit.statusholder.StatusView;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.rm.stub.server.BackendServer;
import com.welreria.customerService.R;
import com.welreria.search.mvp.view.activity.SearchAgreementActivity;
import com.welreria.service.model.vo.AgreementListViewData;
import com.welreria.service.model.vo.IMultiItemViewData;
import com.welreria.service.model.vo.ServiceDetailsViewData;
import com.welreria.service.model.vo.ServiceListViewData;
import com.welreria.service.mvp.view.activity.ServiceDetailsActivity;
import com.welreria.service.mvp.view.activity.ServiceMaterialListActivity;
import com.welreria.service.mvp.view.activity.ServiceUploadAgreementActivity;
import com.welreria.service.mvp.view.widget.dialog.ServiceConsultantDialog;
import com.welreria.service.util.ServiceARouteSkipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * All services page by page, an order's details and its remark, and all agreements page
 * by page with their search.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListAndDetailsTest {

    /**
     * Supplies the extra keys and the details path, so the test uses the names the pages read.
     */
    private CustomerServiceRouteProvider routes;

    @Before
    public void setUp() {
        // The row counts 10, 13 and 12 and the order numbers depend on the server starting from
        // its initial data.
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        routes = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
    }

    /** The details of the order, opened as the search opens them. */
    private Activity details(String orderNo, String serviceType) throws Exception {
        Bundle extras = new Bundle();
        extras.putString(routes.getServiceOrderNo(), orderNo);
        extras.putString(routes.getKeyServiceType(), serviceType);
        // Opens the page the same way a search row's click does. The page returns before its data
        // arrives, so each caller waits for the rows.
        RouterManager.getInstance().navigation(routes.getServiceServiceDetailsPath(), extras);
        return Launch.start(Launch.nextStarted());
    }

    @Test
    public void pageTwoAppendsAndARowOpensItsDetails() throws Exception {
        ServiceARouteSkipUtils.openServiceListPage();
        Activity page = Launch.start(Launch.nextStarted());
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The first page holds ten orders.
        Wait.until("page one", () -> rows(list).getData().size() == 10);

        // With ten data rows, position 10 is the footer past them. Laying it out makes the list
        // ask for the next page.
        row(list, 10);
        // Page two adds three orders after the first ten, so the last one, at index 12, is
        // RO2026120013.
        Wait.until("page two", () -> rows(list).getData().size() == 13);
        List<IMultiItemViewData> orders = ServicePages.<IMultiItemViewData>rows(list).getData();
        assertEquals("RO2026120013", ((ServiceListViewData) orders.get(12)).getOrderNum());

        // Index 4 is the fifth order, so the details page gets RO2026120005 under the provider's
        // order key.
        row(list, 4).performClick();
        Intent details = Launch.nextStarted();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("RO2026120005", details.getStringExtra(routes.getServiceOrderNo()));
    }

    @Test
    public void aFailedPageIsAskedAgainFromTheFooter() throws Exception {
        ServiceARouteSkipUtils.openServiceListPage();
        RecyclerView list = Launch.start(Launch.nextStarted()).findViewById(R.id.rv_list);
        Wait.until("page one", () -> rows(list).getData().size() == 10);
        // Only the next request to the order path fails, with this message. The page-two load
        // fails and its message appears as a toast.
        BackendServer.shared().refuseNext("/rfriend/order", "网络异常");
        row(list, 10);
        Wait.until("the failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // Clicking the footer after the failure asks for the same page again; this time it loads
        // and the count reaches 13.
        row(list, 10).performClick();
        Wait.until("page two", () -> rows(list).getData().size() == 13);
    }

    @Test
    public void agreementsComePageByPageAndARowActsByItsStep() throws Exception {
        ServiceARouteSkipUtils.openAgreementListPage();
        Activity page = Launch.start(Launch.nextStarted());
        RecyclerView list = page.findViewById(R.id.rv_list);
        Wait.until("page one", () -> rows(list).getData().size() == 10);

        row(list, 10);
        // The agreement list's second page adds two agreements, making twelve in total, the last
        // at index 11.
        Wait.until("page two", () -> rows(list).getData().size() == 12);
        List<IMultiItemViewData> agreements = ServicePages.<IMultiItemViewData>rows(list).getData();
        assertEquals("AG2025120012", ((AgreementListViewData) agreements.get(11)).getAgreementNum());

        // The agreement at index 3 is at the step that opens the upload page with both its order
        // and agreement numbers.
        row(list, 3).performClick();
        Intent upload = Launch.nextStarted();
        assertEquals(ServiceUploadAgreementActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("RO2026120004", upload.getStringExtra(routes.getServiceOrderNo()));
        assertEquals("AG2026120004", upload.getStringExtra(routes.getServiceAgreementNo()));

        page.findViewById(R.id.ll_search).performClick();
        // The search entry of the agreement list opens the agreement search page.
        assertEquals(SearchAgreementActivity.class.getName(), Launch.nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsShowTheOrdersSectionsAndCustomer() throws Exception {
        Activity page = details("RO2026120001", "0");
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Five rows: the customer row, then the four material sections, whose names are checked
        // through subList(1, 5).
        Wait.until("the details", () -> rows(list).getData().size() == 5);
        List<ServiceDetailsViewData> rowsShown = ServicePages.<ServiceDetailsViewData>rows(list).getData();
        assertEquals("[购车资料, 贷款信息, 费用清单, 上牌稽核]",
                rowsShown.subList(1, 5).stream().map(ServiceDetailsViewData::getName).collect(Collectors.toList()).toString());
        View info = row(list, 0);
        assertEquals("张伟", text(info, R.id.view_click_user_info));
        assertEquals("订单号：RO2026120001", text(info, R.id.tv_order_num));
        assertEquals("物料码：M2026120001", text(info, R.id.tv_material_code));
        // This order shows the upload reminder; anUploadedOrderHasNoUploadReminder checks the
        // opposite case.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_remind_content).getVisibility());

        info.findViewById(R.id.view_click_user_info).performClick();
        // Tapping the customer's name opens ServiceConsultantDialog, which shows the phone and
        // area.
        Wait.until("the card", () -> ShadowDialog.getLatestDialog() instanceof ServiceConsultantDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("手机号：13900000001", text(card.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals("地区：上海市浦东新区", text(card.getWindow().getDecorView(), R.id.tv_area));
        card.findViewById(R.id.tv_call).performClick();
        // Calling does not dial directly: it starts a page whose "permission" extra includes
        // CALL_PHONE.
        assertTrue(Arrays.asList(Launch.nextStarted().getStringArrayExtra("permission")).contains(Manifest.permission.CALL_PHONE));

        // Row 2 is the second section because row 0 is the customer row. The materials page
        // therefore opens on tab 1, with the order number and the customer's phone.
        row(list, 2).performClick();
        Intent materials = Launch.nextStarted();
        assertEquals(ServiceMaterialListActivity.class.getName(), materials.getComponent().getClassName());
        assertEquals(1, materials.getIntExtra("SERVICE_MATERIAL_POSITION", -1));
        assertEquals("RO2026120001", materials.getStringExtra("service_order_number"));
        assertEquals("13900000001", materials.getStringExtra("service_customer_phone"));
    }

    @Test
    public void theDoneKeySavesTheRemarkForTheDetails() throws Exception {
        Activity page = details("RO2026120001", "0");
        Wait.until("the details", () -> rows(page, R.id.rv_list).getData().size() == 5);
        EditText remark = page.findViewById(R.id.et_remark);
        remark.setText("周末来提车");
        // The remark is sent by the keyboard's done action; there is no button.
        remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until("the submit", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once saved, the remark field is no longer focusable.
        assertFalse(remark.isFocusable());
        // Reads the saved remark back from the server's detail GET, through the data object's
        // remarks field.
        assertEquals("周末来提车", read(BackendServer.shared().url() + "/rfriend/deliver/order/detail?orderNo=RO2026120001")
                .getAsJsonObject().get("remarks").getAsString());
    }

    @Test
    public void anUploadedOrderHasNoUploadReminder() throws Exception {
        Activity page = details("RO2026120002", "1");
        Wait.until("the details", () -> rows(page, R.id.rv_list).getData().size() == 5);
        // Order RO2026120002 opened with service type "1" shows no upload reminder.
        assertEquals(View.GONE, page.findViewById(R.id.rl_remind_content).getVisibility());
    }

    @Test
    public void anUnknownOrderShowsTheFailure() throws Exception {
        Activity page = details("RO0000000000", "1");
        Wait.until("the failure", () -> "服务单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the list stays empty.
        assertTrue(rows(page, R.id.rv_list).getData().isEmpty());

        // Without this reset, the first failure's toast would already satisfy the next wait, and
        // the retry would go unchecked.
        ShadowToast.reset();
        ((StatusView) page.findViewById(R.id.scrollView).getParent()).getRetryView().performClick();
        // The retry view belongs to the StatusView that wraps the scroll view. Clicking it reloads
        // the order, and the load fails again with the same message.
        Wait.until("the retry's failure", () -> "服务单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
