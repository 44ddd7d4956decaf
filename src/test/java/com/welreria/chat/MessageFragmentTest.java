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
import com.hyphenate.chat.EMMessage;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.SwitcherService;
import com.rm.stub.server.BackendServer;
import com.welreria.chat.mvp.view.activity.MessageEaseChatActivity;
import com.welreria.chat.mvp.view.fragment.MessageFragment;
import com.welreria.chat.utils.EMChatListener;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** C2: the Message tab lists the conversations, its red point shows unread messages; a row opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void conversationOpensItsChat() throws Exception {
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class);
        // The main page is left while the consultant stays logged in to IM, and a message arrives.
        Robolectric.buildActivity(RSwitcherStageActivity.class, start).setup().destroy();
        List<EMMessage> arrived = new CopyOnWriteArrayList<>();
        EMChatListener listener = new EMChatListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                arrived.addAll(list);
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(listener);
        MessageEaseChatActivityTest.sendFromPeer("在吗？");
        Wait.until("the message to reach the app", () -> !arrived.isEmpty());
        EMClient.getInstance().chatManager().removeMessageListener(listener);

        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(start);
        View redPoint = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.view_red_point);
        assertTrue("the red point as the main page opens", redPoint.isShown());
        RouterManager.getInstance().getService(SwitcherService.class).selectTab(2);
        Wait.until("the Message tab", () -> main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName()) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        Wait.until("the conversations", () -> list.getChildCount() == 1);
        assertEquals("李娜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("明天的交付安排好了吗？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        list.getChildAt(0).performClick();
        Intent chat = Launch.nextStarted();
        assertEquals(MessageEaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sale_10002", chat.getStringExtra("toEaseId"));
    }
}
