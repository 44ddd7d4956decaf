/*
 * Opens the main tabs, switches to the Mine tab and checks the profile fields it shows, the
 * intents its rows start, and the WeChat ID edit page. setUp keeps the ActivityController rather
 * than just the activity, so a test can pause and resume main to make the tab reload. The WeChat
 * ID tests start the edit page from the tab's own intent and submit through the title-bar menu.
 * Comparing the stub's request count before and after shows whether a save was sent.
 */
package com.welreria.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.stub.server.BackendServer;
import com.welreria.mine.mvp.view.activity.MineChangeAvatarActivity;
import com.welreria.mine.mvp.view.activity.MineSettingActivity;
import com.welreria.mine.mvp.view.activity.MineSettingWeChatNameActivity;
import com.welreria.mine.mvp.view.fragment.MineFragment;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab, reached from the main tabs, and the WeChat ID page it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final BackendServer server = BackendServer.shared();
    /**
     * Kept as a controller so newWeChatIdIsSavedAndShownOnReturn can drive pause and resume.
     */
    private ActivityController<RSwitcherStageActivity> main;
    private MineFragment mine;

    @Before
    public void setUp() {
        server.reset();
        Launch.asLoggedIn();
        main = Robolectric.buildActivity(RSwitcherStageActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.tab_layout);
        // Tab index 3 holds the Mine tab; its custom view receives the click.
        tabs.getTabAt(3).getCustomView().performClick();
        // The fragment is added asynchronously under its class name as tag, so it is looked up
        // only after the wait.
        Wait.until("the Mine tab", () -> main.get().getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()) != null);
        mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Later reads would otherwise see the fields before the profile request has answered.
        Wait.until("the profile", () -> "王晓明".equals(text(R.id.tv_user_name)));
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // fragment has no view.
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the click started without starting it, so a test can check its target and
     * extras or pass it to Launch.start.
     */
    private Intent tap(int id) {
        mine.getView().findViewById(id).performClick();
        Wait.until("the page", () -> true);
        return Launch.nextStarted();
    }

    private MineSettingWeChatNameActivity openWeChatIdPage() throws Exception {
        return (MineSettingWeChatNameActivity) Launch.start(tap(R.id.rl_setting_wechat_name));
    }

    private static void submit(Activity page) {
        page.findViewById(R.id.tv_title_menu).performClick();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsPages() {
        // These values come from the stub's logged-in user.
        assertEquals("13800000001", text(R.id.tv_mobile));
        assertEquals("wangxm", text(R.id.tv_wechat_name));
        assertEquals("wangxm@example.com", text(R.id.tv_email));
        assertEquals("浦东体验中心 销售顾问", text(R.id.tv_department));

        Intent weChat = tap(R.id.rl_setting_wechat_name);
        assertEquals(MineSettingWeChatNameActivity.class.getName(), weChat.getComponent().getClassName());
        // The edit page receives the current WeChat ID under "name", which it shows prefilled.
        assertEquals("wangxm", weChat.getStringExtra("name"));
        Intent avatar = tap(R.id.rl_change_avatar);
        assertEquals(MineChangeAvatarActivity.class.getName(), avatar.getComponent().getClassName());
        // Only presence is checked; the value may be empty.
        assertTrue(avatar.hasExtra("avatar_path"));
        assertEquals(MineSettingActivity.class.getName(), tap(R.id.iv_setting).getComponent().getClassName());
    }

    @Test
    public void newWeChatIdIsSavedAndShownOnReturn() throws Exception {
        MineSettingWeChatNameActivity page = openWeChatIdPage();
        EditText name = page.findViewById(R.id.et_wechat_name);
        assertEquals("wangxm", name.getText().toString());

        // A value different from the current one, so submitting sends a save.
        name.setText("wangxm_2020");
        submit(page);
        // The page finishes only after the save succeeds.
        Wait.until("the change", page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming main makes the tab fetch the profile again; the unchanged user name
        // shows the rest of the profile survives the update.
        main.pause().resume();
        Wait.until("the new WeChat ID", () -> "wangxm_2020".equals(text(R.id.tv_wechat_name)));
        assertEquals("王晓明", text(R.id.tv_user_name));
    }

    @Test
    public void emptyWeChatIdIsRefused() throws Exception {
        MineSettingWeChatNameActivity page = openWeChatIdPage();
        int served = server.requests().size();
        // The clear button empties the field, which the next assertion confirms before submitting.
        page.findViewById(R.id.iv_clear).performClick();
        assertEquals("", ((EditText) page.findViewById(R.id.et_wechat_name)).getText().toString());
        submit(page);
        Wait.until("the refusal", () -> "微信ID不能设置为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // An empty ID is refused on the page, before any request is made.
        assertEquals(served, server.requests().size());
    }

    @Test
    public void unchangedWeChatIdClosesWithoutSaving() throws Exception {
        MineSettingWeChatNameActivity page = openWeChatIdPage();
        int served = server.requests().size();
        // Submitting the prefilled value unchanged closes the page without a request.
        submit(page);
        Wait.until("the page to close", page::isFinishing);
        assertEquals(served, server.requests().size());
    }
}
