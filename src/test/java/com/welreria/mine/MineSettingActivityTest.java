/*
 * Opens the settings page by route after filling the internal and external cache directories with
 * known files, then checks cache size and clearing, logout followed by a second login, the
 * environment dialog, and the user agreement page. setUp first deletes the top-level entries of
 * both cache directories, so the shown size comes only from the two files written here. The logout
 * test continues through the login page as a second consultant to check that the first
 * consultant's unread message does not show in the new session.
 */
package com.welreria.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.Constants;
import com.rm.lib.res.r.provider.MessageCenterService;
import com.rm.stub.server.BackendServer;
import com.welreria.chat.MessageEaseChatActivityTest;
import com.welreria.login.QuickLoginActivityTest;
import com.welreria.login.activity.QuickLoginActivity;
import com.welreria.mine.config.MineUrlConfig;
import com.welreria.mine.mvp.view.activity.MineSettingActivity;
import com.welreria.mine.mvp.view.widget.dialog.LogoutDialog;
import com.welreria.mine.mvp.view.widget.dialog.SwitchEvnDialog;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/** The settings page, opened by its route as the Mine tab does. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    private final BackendServer server = BackendServer.shared();
    private final Application app = RuntimeEnvironment.getApplication();
    private MineSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server.reset();
        Launch.asLoggedIn();
        // Only top-level entries are deleted; File.delete returns false for a non-empty directory,
        // and the assert then fails setUp.
        for (File dir : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            for (File file : dir.listFiles()) {
                assertTrue(file.delete());
            }
        }
        File pictures = new File(app.getCacheDir(), "pictures");
        // mkdirs returns true only when it creates the directory, which holds because the cache
        // was just emptied.
        assertTrue(pictures.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"))) {
            out.write(new byte[1536]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalCacheDir(), "b.tmp"))) {
            out.write(new byte[512]);
        }
        RouterManager.getInstance().navigation("/MineModule/showSettingPage");
        settings = (MineSettingActivity) Launch.start(Launch.nextStarted());
    }

    private String cacheSize() {
        return ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString();
    }

    @Test
    public void cacheSizeIsShownAndCleared() {
        // 1536 + 512 = 2048 bytes, and 2048 / 1024 = 2.00, giving "2.00KB".
        assertEquals("2.00KB", cacheSize());

        settings.findViewById(R.id.rl_clean_cache).performClick();
        // Clearing runs on the click itself; the assertions follow without any wait.
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size text is empty rather than a zero size.
        assertEquals("", cacheSize());
        // The pictures subdirectory goes as well, not just loose files.
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertEquals(0, app.getExternalCacheDir().listFiles().length);
    }

    @Test
    public void logoutForgetsTheLoginAndOpensTheLoginPage() throws Exception {
        // The message center (started with the main tabs) has the consultant in IM, with a message unread.
        RouterManager.getInstance().getService(MessageCenterService.class);
        // A peer message arrives for the logged-in consultant; the wait below makes sure it counts
        // as unread before logout.
        MessageEaseChatActivityTest.sendFromPeer("在吗？");
        Wait.until("the unread message", () -> EMClient.getInstance().chatManager().getUnreadMessageCount() > 0);
        settings.findViewById(R.id.tv_logout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LogoutDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AtomicReference<Intent> next = new AtomicReference<>();
        // Once an intent is found it is kept rather than asked for again, so the wait ends on the
        // first intent started after logout.
        Wait.until("the login page", () -> next.updateAndGet(intent -> intent != null ? intent : Launch.nextStarted()) != null);
        assertEquals(QuickLoginActivity.class.getName(), next.get().getComponent().getClassName());
        // The login page is started with FLAG_ACTIVITY_CLEAR_TASK, so the bitwise AND is non-zero.
        assertNotEquals(0, next.get().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(server.requests().contains("POST /rfriend/app/logout"));
        String token = new SharePreferenceHelper(app).getString(Constants.GlobalConfig.Key.KEY_USER_TOKEN);
        // Either no token or an empty one counts as logged out.
        assertTrue(token == null || token.isEmpty());

        // Another consultant logs in on this phone: the first one's unread messages are not theirs.
        Activity login = Launch.start(next.get());
        String phone = "13800000002";
        // The stub issues a code for this phone, and codeFor returns it so the code field can be
        // filled.
        QuickLoginActivityTest.requestCode(login, phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Here the previous value is ignored, because next still holds the login intent and the
        // main tabs' intent is a later one.
        Wait.until("the main tabs", () -> next.updateAndGet(intent -> Launch.nextStarted()) != null);
        assertEquals(RSwitcherStageActivity.class.getName(), next.get().getComponent().getClassName());
        Activity main = Launch.start(next.get());
        // IM is now signed in as the second consultant's account.
        assertEquals("sale_10002", EMClient.getInstance().getCurrentUser());
        // Tab index 2's red point stays hidden, so the unread message from the first session is
        // not counted.
        assertFalse(((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView()
                .findViewById(R.id.view_red_point).isShown());
    }

    @Test
    public void longPressOnTheTitleOpensTheEnvironmentDialog() {
        // A long press on the title, not a plain click, opens the dialog.
        settings.findViewById(R.id.tv_title).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SwitchEvnDialog);
        assertTrue(dialog.isShowing());

        // The negative button dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until("the dialog to close", () -> !dialog.isShowing());
    }

    @Test
    public void userAgreementOpensItsPageWithTheBarAndThePagesTitle() throws Exception {
        settings.findViewById(R.id.tv_user_agreement).performClick();
        Wait.until("the browser page", () -> true);
        Activity page = Launch.start(Launch.nextStarted());
        WebView webView = page.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The page loads exactly the URL from MineUrlConfig.
        assertEquals(MineUrlConfig.getUserAgreementUrl(), url);
        // Fetches the page from its URL; the \A delimiter makes Scanner return the whole stream as
        // one token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title_bar).getVisibility());

        // Simulates the WebView reporting a page title; the page copies it into its title bar.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户协议");
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
