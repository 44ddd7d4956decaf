/*
 * Tests one order's materials page and the review of its purchase files under Robolectric. Pages
 * are opened through the router with the tab index, order number and customer phone. Fragments are
 * looked up by type in the page's fragment manager, and until polls a fragment's text view for an
 * expected value. The review page is started for a result. The test takes that intent, starts the
 * page itself, and hands the result code back to the materials page with receiveResult. Back
 * presses depend on the review state: files not passed with none picked bring up a reminder dialog
 * before the page can leave.
 */
package com.welreria.service;

import static com.welreria.service.ServicePages.row;
import static com.welreria.service.ServicePages.rows;
import static com.welreria.service.ServicePages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.stub.server.BackendServer;
import com.welreria.customerService.R;
import com.welreria.service.mvp.view.activity.ServiceMaterialListActivity;
import com.welreria.service.mvp.view.activity.ServiceNotPassMaterialActivity;
import com.welreria.service.mvp.view.activity.ServicePictureBrowseActivity;
import com.welreria.service.mvp.view.fragment.ServiceMaterialAuditFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialChargeFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialLoanFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialPurchaseFragment;
import com.welreria.service.mvp.view.widget.dialog.ServiceNotPassCauseDialog;
import com.welreria.service.mvp.view.widget.dialog.ServiceRemindSelectMaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** An order's materials page and the review of its purchase files. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMaterialTest {

    /**
     * Set by each test or by review(), and read by tab and until. Both need a page to be open
     * first.
     */
    private ServiceMaterialListActivity page;
    /**
     * Kept from review() so the result can be handed back to the materials page against the same
     * intent.
     */
    private Intent reviewIntent;

    @Before
    public void setUp() {
        BackendServer.shared().reset();
        Launch.asLoggedIn();
    }

    /** The materials page of the order on the tab, opened as the service details open it. */
    private ServiceMaterialListActivity open(String orderNo, int tab) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("SERVICE_MATERIAL_POSITION", tab);
        extras.putString("service_order_number", orderNo);
        extras.putString("service_customer_phone", "13900000001");
        // openId is passed explicitly as null.
        extras.putString("openId", null);
        RouterManager.getInstance().navigation("/ServiceModule/ServiceMaterialListPage", extras);
        return (ServiceMaterialListActivity) Launch.start(Launch.nextStarted());
    }

    /**
     * Returns the view of the first attached fragment of the given type. It throws AssertionError
     * when no fragment of that type is attached.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void until(Class<? extends Fragment> type, int id, String value) {
        // Polls until the fragment's text equals the value exactly, under the fragment's simple
        // name as the wait's label.
        Wait.until(type.getSimpleName(), () -> value.equals(text(tab(type), id)));
    }

    @Test
    public void eachTabShowsItsMaterials() throws Exception {
        page = open("RO2026120001", 3);
        // Opened with tab 3, so the pager starts on that item.
        assertEquals(3, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        // Every tab's fragment is read in this test, not only the one shown.
        until(ServiceMaterialPurchaseFragment.class, R.id.tv_material_status, "未通过");
        RecyclerView files = tab(ServiceMaterialPurchaseFragment.class).findViewById(R.id.rv_material_purchase);
        // This order has four purchase files.
        assertEquals(4, rows(files).getItemCount());
        // Nothing is marked yet, so the not-passed field still shows its placeholder.
        assertEquals("请选择", text(tab(ServiceMaterialPurchaseFragment.class), R.id.tv_not_pass_material));
        until(ServiceMaterialLoanFragment.class, R.id.tv_loan_borrower, "张伟");
        assertEquals("150000", text(tab(ServiceMaterialLoanFragment.class), R.id.tv_loan_loan_money));
        assertEquals("R SUV", text(tab(ServiceMaterialLoanFragment.class), R.id.tv_loan_series_name));
        until(ServiceMaterialChargeFragment.class, R.id.tv_charge_owner_name, "张伟");
        assertEquals("上海市浦东新区世纪大道100号", text(tab(ServiceMaterialChargeFragment.class), R.id.tv_charge_address));
        until(ServiceMaterialAuditFragment.class, R.id.tv_audio_status, "审核中");

        // Tapping the audit picture opens the picture browser with a single image, whose path ends
        // with this order's plate file.
        tab(ServiceMaterialAuditFragment.class).findViewById(R.id.iv_audio).performClick();
        Intent viewer = Launch.nextStarted();
        assertEquals(ServicePictureBrowseActivity.class.getName(), viewer.getComponent().getClassName());
        ArrayList<String> pictures = viewer.getStringArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE");
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0).endsWith("/files/plate-RO2026120001.png"));
    }

    @Test
    public void anOrderWithoutMaterialsOffersACallToTheCustomer() throws Exception {
        page = open("RO2026120004", 0);
        // The contact view is checked for null before isShown, because the fragment's view may not
        // hold it until its data arrives.
        Wait.until("no materials", () -> tab(ServiceMaterialLoanFragment.class).findViewById(R.id.tv_fragment_service_follow_contact) != null
                && tab(ServiceMaterialLoanFragment.class).findViewById(R.id.tv_fragment_service_follow_contact).isShown());
        assertTrue(tab(ServiceMaterialPurchaseFragment.class).findViewById(R.id.tv_fragment_service_follow_contact).isShown());
    }

    @Test
    public void backWithFilesNotPassedAndNoneMarkedReminds() throws Exception {
        page = open("RO2026120001", 0);
        until(ServiceMaterialPurchaseFragment.class, R.id.tv_material_status, "未通过");
        // With the status not passed and no files picked, back shows
        // ServiceRemindSelectMaterialDialog and the page keeps running.
        page.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceRemindSelectMaterialDialog);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        assertFalse(page.isFinishing());

        // Cancel on the reminder lets the page finish.
        remind.findViewById(R.id.tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backFromPassedMaterialsLeaves() throws Exception {
        page = open("RO2026120002", 0);
        until(ServiceMaterialPurchaseFragment.class, R.id.tv_material_status, "已通过");
        // When the materials have passed, back finishes the page at once.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Marks the file not passed and, when given, picks its cause. */
    private static void mark(RecyclerView files, int position, String cause) {
        // The first tap marks the file not passed. With a cause, the cause dialog then opens, and
        // the option is chosen by comparing the cause with the tv_cause_unclear text; any other
        // cause picks tv_cause_mismatch.
        row(files, position).findViewById(R.id.rl_onClick).performClick();
        if (cause == null) {
            // A null cause leaves the file marked but without a cause, which
            // aFileMarkedWithoutACauseHoldsTheSubmit relies on.
            return;
        }
        row(files, position).findViewById(R.id.rl_is_message_show).performClick();
        Dialog causes = ShadowDialog.getLatestDialog();
        assertTrue(causes instanceof ServiceNotPassCauseDialog);
        View option = causes.findViewById("图片不清晰".equals(cause) ? R.id.tv_cause_unclear : R.id.tv_cause_mismatch);
        // Confirms the chosen option's text is exactly the given cause before clicking it.
        assertEquals(cause, ((TextView) option).getText().toString());
        option.performClick();
    }

    private ServiceNotPassMaterialActivity review() throws Exception {
        page = open("RO2026120001", 0);
        until(ServiceMaterialPurchaseFragment.class, R.id.tv_material_status, "未通过");
        tab(ServiceMaterialPurchaseFragment.class).findViewById(R.id.rl_material_select).performClick();
        // The for-result intent is stored so the result can later be handed back to the materials
        // page.
        reviewIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ServiceNotPassMaterialActivity.class.getName(), reviewIntent.getComponent().getClassName());
        ServiceNotPassMaterialActivity review = (ServiceNotPassMaterialActivity) Launch.start(reviewIntent);
        // The review lists the same four purchase files.
        assertEquals(4, rows(review, R.id.rv_not_pass).getData().size());
        return review;
    }

    @Test
    public void markedFilesWithCausesUpdateTheReview() throws Exception {
        ServiceNotPassMaterialActivity review = review();
        RecyclerView files = review.findViewById(R.id.rv_not_pass);
        View submit = review.findViewById(R.id.btn_submit);
        // Submit stays disabled until a file is marked.
        assertFalse(submit.isEnabled());
        mark(files, 0, "图片不清晰");
        mark(files, 3, "材料类型不符合");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Wait.until("the review", review::isFinishing);
        // The review finishes with result code 11111. The test hands that code back to the
        // materials page itself, with the stored intent and no data.
        assertEquals(11111, shadowOf(review).getResultCode());
        shadowOf(page).receiveResult(reviewIntent, 11111, null);
        // The purchase tab then names the files marked at positions 0 and 3, joined in list order,
        // and the status stays not passed.
        until(ServiceMaterialPurchaseFragment.class, R.id.tv_not_pass_material, "身份证正面、购车发票");
        assertEquals("未通过", text(tab(ServiceMaterialPurchaseFragment.class), R.id.tv_material_status));

        tab(ServiceMaterialPurchaseFragment.class).findViewById(R.id.rl_material_select).performClick();
        RecyclerView again = Launch.start(shadowOf(page).getNextStartedActivityForResult().intent).findViewById(R.id.rv_not_pass);
        // Opening the review again shows the cause chosen earlier on row 3.
        assertEquals("材料类型不符合", text(row(again, 3), R.id.tv_cause));
    }

    @Test
    public void aRefusedReviewStaysOpenAndSaysWhy() throws Exception {
        ServiceNotPassMaterialActivity review = review();
        mark(review.findViewById(R.id.rv_not_pass), 0, "图片不清晰");
        // Only the next approval update fails. Submit then shows the message, and the review stays
        // open.
        BackendServer.shared().refuseNext("/rfriend/app/swapExamination/updateApprovalData", "网络异常");
        review.findViewById(R.id.btn_submit).performClick();
        Wait.until("the refusal", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
    }

    @Test
    public void aFileMarkedWithoutACauseHoldsTheSubmit() throws Exception {
        ServiceNotPassMaterialActivity review = review();
        RecyclerView files = review.findViewById(R.id.rv_not_pass);
        mark(files, 0, "图片不清晰");
        mark(files, 1, null);
        // The request count is taken before submit, so the equal count afterwards shows that
        // submit sent nothing.
        int served = BackendServer.shared().requests().size();

        review.findViewById(R.id.btn_submit).performClick();
        // The reminder appears only on the row marked without a cause.
        assertEquals(View.VISIBLE, row(files, 1).findViewById(R.id.tv_remind).getVisibility());
        assertEquals(View.GONE, row(files, 0).findViewById(R.id.tv_remind).getVisibility());
        assertFalse(review.isFinishing());
        assertEquals(served, BackendServer.shared().requests().size());
    }
}
