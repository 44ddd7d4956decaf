/*
 * Drives the Message tab end to end. With the IM client logged out, a peer message is sent. The
 * main activity is then started, the third tab's red point is checked, that tab is selected
 * through the switcher service, and the single conversation row is checked and clicked. The chat
 * intent the row asked for is started by hand, and the unread count is checked again after a fresh
 * IM login. Each step depends on state left by the one before: the reset backend, the login and
 * the pending message.
 */
package com.welreria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.SwitcherService;
import com.rm.stub.server.BackendServer;
import com.welreria.chat.mvp.view.activity.MessageEaseChatActivity;
import com.welreria.chat.mvp.view.fragment.MessageFragment;
import com.welreria.chat.utils.EaseClientHelper;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Message tab lists the conversations, its red point shows unread messages; a row opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void conversationOpensItsChat() throws Exception {
        // Resetting first leaves the list with only the conversation made below, which the
        // exactly-one-row wait depends on.
        BackendServer.shared().reset();
        // The app is closed (no IM client logged in) when a customer writes to the saved consultant.
        EMClient.getInstance().logout(true);
        Launch.asLoggedIn();
        MessageEaseChatActivityTest.sendFromPeer("在吗？");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class);
        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(start);
        // Tab index 2 is the same tab later picked with selectTab(2); its custom view holds the
        // red point.
        View redPoint = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.view_red_point);
        assertTrue("the red point as the main page opens", redPoint.isShown());
        RouterManager.getInstance().getService(SwitcherService.class).selectTab(2);
        // The fragment is tagged with its class name and is only added after the tab switch, so a
        // lookup before then returns null.
        Wait.until("the Message tab", () -> main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName()) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        // The wait expects exactly one row, the conversation from the peer message.
        Wait.until("the conversations", () -> list.getChildCount() == 1);
        assertEquals("李娜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("明天的交付安排好了吗？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        list.getChildAt(0).performClick();
        // Under Robolectric the click only records the started intent; Launch.nextStarted hands it
        // back so it can be checked and then launched explicitly.
        Intent chat = Launch.nextStarted();
        assertEquals(MessageEaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sale_10002", chat.getStringExtra("toEaseId"));

        // Reading the chat leaves nothing unread when the next start logs in to IM again.
        Launch.start(chat);
        // The count must reach zero before logging out, so the later check reads what the new
        // login sees, not an earlier state.
        Wait.until("the chat to be read", () -> EMClient.getInstance().chatManager().getUnreadMessageCount() == 0);
        EMClient.getInstance().logout(true);
        EaseClientHelper.isEaseConnected();
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }
}
