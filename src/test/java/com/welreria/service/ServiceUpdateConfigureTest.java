/*
 * Tests the vehicle configuration change page, reached as a user reaches it. setUp opens the first
 * order's service details, waits for its five rows, clicks the change-configuration link in row 0,
 * starts the resulting page and waits for the current market text. Tests then choose values from
 * bottom sheets through pick(), follow the materials number each choice brings back, and check
 * when submit is enabled and what the server stores. configurationRequests() counts configuration
 * lookups in the server's request log, so a test can wait for a given number of calls.
 */
package com.welreria.service;

import static com.welreria.service.ServicePages.pause;
import static com.welreria.service.ServicePages.read;
import static com.welreria.service.ServicePages.row;
import static com.welreria.service.ServicePages.rows;
import static com.welreria.service.ServicePages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.statusholder.StatusView;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.customerserviec.CustomerServiceRouteProvider;
import com.google.gson.Gson;
import com.rm.stub.server.BackendServer;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceUpdateConfigureViewData;
import com.welreria.service.mvp.view.activity.ServiceUpdateConfigureActivity;
import com.welreria.service.mvp.view.widget.dialog.ServiceUpdateConfigureDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The vehicle configuration change, from the service details' link. */
@RunWith(RobolectricTestRunner.class)
public class ServiceUpdateConfigureTest {

    private final BackendServer server = BackendServer.shared();
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server.reset();
        Launch.asLoggedIn();
        // Navigation uses the provider's path and extra key, so the test follows the same route
        // the app uses.
        CustomerServiceRouteProvider routes = RouterManager.getInstance().getService(CustomerServiceRouteProvider.class);
        Bundle extras = new Bundle();
        extras.putString(routes.getServiceOrderNo(), "RO2026120001");
        RouterManager.getInstance().navigation(routes.getServiceServiceDetailsPath(), extras);
        Activity details = Launch.start(Launch.nextStarted());
        RecyclerView list = details.findViewById(R.id.rv_list);
        Wait.until("the details", () -> rows(list).getData().size() == 5);
        row(list, 0).findViewById(R.id.tv_change_config).performClick();
        Intent intent = Launch.nextStarted();
        assertEquals(ServiceUpdateConfigureActivity.class.getName(), intent.getComponent().getClassName());
        page = Launch.start(intent);
        // The market text shows that the first configuration answer has been applied. Reading
        // fields before it appears could find them empty.
        Wait.until("the configuration", () -> "2026款 豪华版".equals(text(page.getWindow().getDecorView(), R.id.tv_market)));
    }

    private String field(int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private long configurationRequests() {
        // Each log entry is compared whole against method plus path, so requests with another
        // method or path are not counted.
        return server.requests().stream().filter("POST /rfriend/app/vehicleConfig/vehicleConfigList"::equals).count();
    }

    /** Opens the sheet of the row, picks the value, and closes the sheet. */
    private void pick(int rowId, String value) {
        // Sheets are found as the latest dialog, so pick waits until that dialog is a
        // configuration sheet and showing. The row to click is found from the value's index in the
        // sheet adapter's data.
        pause();
        page.findViewById(rowId).performClick();
        Wait.until("the choices", () -> ShadowDialog.getLatestDialog() instanceof ServiceUpdateConfigureDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = sheet.findViewById(R.id.rv_configure_dialog);
        List<String> values = ServicePages.<String>rows(choices).getData();
        row(choices, values.indexOf(value)).performClick();
        // The caller waits for the resulting configuration; pick only closes the sheet after the
        // click.
        sheet.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void anotherMarketThenColourEnablesSubmitWhichStoresTheConfiguration() throws Exception {
        View submit = page.findViewById(R.id.btn_submit);
        assertEquals("R SUV", field(R.id.tv_series));
        assertEquals("珍珠白", field(R.id.tv_color));
        assertEquals("M2026120001", field(R.id.tv_materials_number));
        // Submit starts disabled while nothing differs from the loaded configuration.
        assertFalse(submit.isEnabled());

        // The new market triggers a lookup whose answer changes the materials number. Only then
        // does submit become enabled.
        pick(R.id.rl_market, "2026款 旗舰版");
        Wait.until("the market's configuration", () -> "MSUV260104".equals(field(R.id.tv_materials_number)));
        assertEquals("2026款 旗舰版", field(R.id.tv_market));
        assertTrue(submit.isEnabled());

        // The colour choice brings a configuration whose interior also changes, which is why the
        // stored record lists three changes.
        pick(R.id.rl_color, "星云灰");
        Wait.until("the colour's configuration", () -> "MSUV260106".equals(field(R.id.tv_materials_number)));
        assertEquals("星云灰", field(R.id.tv_color));
        assertEquals("月光米", field(R.id.tv_interior));

        pause();
        submit.performClick();
        Wait.until("the change", page::isFinishing);
        // On finishing, the server's order holds the last materials code and a record joining each
        // change, old value then new, with commas, in market, body colour, interior order.
        assertEquals(11113, shadowOf(page).getResultCode());
        assertEquals("MSUV260106", read(server.url() + "/rfriend/deliver/order/detail?orderNo=RO2026120001")
                .getAsJsonObject().get("materialCode").getAsString());
        assertEquals("车型2026款 豪华版改为2026款 旗舰版,车身颜色珍珠白改为星云灰,内饰颜色深空灰改为月光米",
                read(server.url() + "/rfriend/deliver/order/detail?orderNo=RO2026120001")
                        .getAsJsonObject().get("changeConfigRecord").getAsString());
    }

    @Test
    public void aFirstConfigurationWithoutSomeValuesKeepsSubmitDisabled() {
        // A second page on the same intent, whose first lookup is refused so the status holder
        // shows its retry view. The retry view is taken from the StatusView that wraps ll_content.
        server.refuseNext("/rfriend/app/vehicleConfig/vehicleConfigList", "网络异常");
        ServiceUpdateConfigureActivity fresh = Robolectric.buildActivity(ServiceUpdateConfigureActivity.class, page.getIntent()).setup().get();
        View retry = ((StatusView) fresh.findViewById(R.id.ll_content).getParent()).getRetryView();
        Wait.until("the refusal", () -> retry.getVisibility() == View.VISIBLE);
        // The first answer, as the retry would bring it: one value missing, one the text null.
        fresh.onGetConfigureDataSuccess(new Gson().fromJson("{\"marketName\":\"null\",\"colorName\":\"珍珠白\","
                + "\"dolPackageName\":\"深空灰\",\"dolModel\":\"M2026120001\"}", ServiceUpdateConfigureViewData.class));
        // Even with an answer in hand, those gaps keep submit disabled.
        assertFalse(fresh.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void pickingTheSameMarketKeepsSubmitDisabled() {
        // Choosing the market already shown still brings two more configuration requests. The test
        // waits for both so the checks run after their answers; nothing differs, so submit stays
        // off.
        long asked = configurationRequests();
        pick(R.id.rl_market, "2026款 豪华版");
        Wait.until("the configuration again", () -> configurationRequests() == asked + 2);
        pause();
        assertEquals("2026款 豪华版", field(R.id.tv_market));
        assertEquals("M2026120001", field(R.id.tv_materials_number));
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
    }
}
