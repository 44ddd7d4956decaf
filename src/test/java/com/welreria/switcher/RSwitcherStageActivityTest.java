package com.welreria.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.SwitcherService;
import com.welreria.splash.activity.WelcomeActivity;
import com.welreria.switcher.activity.RSwitcherStageActivity;
import com.welreria.switcher.fragment.TestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S5 (and S1 with a saved login): the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class RSwitcherStageActivityTest {

    private static String shownLabel(RSwitcherStageActivity activity) {
        String label = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertTrue(label == null);
                label = ((TextView) fragment.getView().findViewById(R.id.tv_name)).getText().toString();
            }
        }
        return label;
    }

    @Test
    public void loggedInStartShowsFourTabsThatSwitchTheShownPage() throws Exception {
        Launch.asLoggedIn();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Wait.until("the main tabs", () -> true);
        Intent next = Launch.nextStarted();
        assertEquals(RSwitcherStageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r", next.getStringExtra("modeType"));

        RSwitcherStageActivity activity = (RSwitcherStageActivity) Launch.start(next);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_custom_tab)).getText().toString());
        assertEquals("test/Home/showNavHomePage/RF", shownLabel(activity));

        tabs.getTabAt(1).getCustomView().performClick();
        Wait.until("the tab", () -> tabs.getSelectedTabPosition() == 1);
        assertEquals("test/Service/showNavServicePage/RF", shownLabel(activity));

        SwitcherService service = RouterManager.getInstance().getService(SwitcherService.class);
        service.selectTab(3);
        Wait.until("the tab", () -> tabs.getSelectedTabPosition() == 3);
        assertEquals("test/Mine/showNavMinePage/RF", shownLabel(activity));
        assertEquals(3, service.getCurTabIndex());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().allMatch(f -> f instanceof TestFragment));

        service.showMsgRedPoint();
        Wait.until("the red point", () -> tabs.getTabAt(2).getCustomView().findViewById(R.id.view_red_point).isShown());
        service.hideMsgRedPoint();
        Wait.until("no red point", () -> !tabs.getTabAt(2).getCustomView().findViewById(R.id.view_red_point).isShown());
        assertFalse(tabs.getTabAt(0).getCustomView().findViewById(R.id.view_red_point).isShown());
    }
}
