package com.welreria.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.SwitcherService;
import com.rm.stub.server.BackendServer;
import com.welreria.chat.mvp.view.activity.MessageEaseChatActivity;
import com.welreria.chat.mvp.view.fragment.MessageFragment;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2: the Message tab lists the conversations; a row opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void conversationOpensItsChat() throws Exception {
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(
                new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class));
        View redPoint = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.view_red_point);
        MessageEaseChatActivityTest.sendFromPeer("在吗？");
        Wait.until("the red point before any chat opens", redPoint::isShown);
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
