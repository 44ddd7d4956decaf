/*
 * Checks login by phone and verification code on QuickLoginActivity, built fresh for each test,
 * with issued codes read back from the shared backend. requestCode is public and static and works
 * on any Activity that has et_phone and btn_get_code. The tests cover a login and what the login
 * service then holds, empty fields refused before any request is sent, and a wrong code refused.
 */
package com.welreria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.ILoginService;
import com.rm.stub.server.BackendServer;
import com.welreria.login.activity.QuickLoginActivity;
import com.welreria.splash.util.SplashUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login by phone and verification code against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {

    private static final String PHONE = "13800000001";

    private BackendServer server;
    private QuickLoginActivity activity;

    @Before
    public void setUp() {
        server = BackendServer.shared();
        activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone on the login page and asks for a code, up to the stand-in's issuing a new one. */
    public static void requestCode(Activity page, String phone) {
        BackendServer server = BackendServer.shared();
        // The code held before the click is kept so the wait ends only on a newly issued code, not
        // one left from an earlier request; a null before still counts as different.
        String before = server.codeFor(phone);
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(R.id.btn_get_code).performClick();
        Wait.until("the code", () -> server.codeFor(phone) != null && !server.codeFor(phone).equals(before));
    }

    @Test
    public void codeThenLoginSavesTheLogin() {
        requestCode(activity, PHONE);
        type(R.id.et_code, server.codeFor(PHONE));
        activity.findViewById(R.id.btn_login).performClick();
        // SplashUtils.checkLogin turning true is the sign that the login was stored.
        Wait.until("the login", SplashUtils::checkLogin);

        ILoginService login = RouterManager.getInstance().getService(ILoginService.class);
        assertEquals("10001", login.getUserId());
        assertEquals(PHONE, login.getPhoneNum());
        assertEquals("sale_10001", login.getOpenId());
        assertEquals("003", login.getRoleCode());
        assertFalse(login.getUserToken().isEmpty());
    }

    @Test
    public void emptyPhoneOrCodeIsRefusedWithAMessage() {
        // Taking the request count first lets the last asserts show that neither click on an empty
        // field reached the backend.
        int served = server.requests().size();
        activity.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(served, server.requests().size());
        assertFalse(SplashUtils.checkLogin());
    }

    @Test
    public void wrongCodeIsRefused() {
        requestCode(activity, PHONE);
        // Chooses a code that cannot equal the issued one: 000000, or 111111 if 000000 was issued.
        String wrong = server.codeFor(PHONE).equals("000000") ? "111111" : "000000";
        type(R.id.et_code, wrong);
        activity.findViewById(R.id.btn_login).performClick();
        Wait.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SplashUtils.checkLogin());
    }
}
