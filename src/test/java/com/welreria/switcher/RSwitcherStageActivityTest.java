/*
 * Robolectric tests of the main tab activity. The first test starts logged in from the welcome
 * screen and follows its next intent into the activity. It then checks the four tabs, switching by
 * tab click and through the router's SwitcherService, the red point on the third tab, and sub tab
 * selection in the home pager. The second test checks the declared singleTask launch mode and that
 * a second instance still answers the service after an older one is destroyed. It also checks that
 * a deep link queued before a new intent opens quick login. The helper shown ties the visible
 * fragment in the container to RTabUtils' current tab.
 */
package com.welreria.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.DeepLinkService;
import com.rm.lib.res.r.provider.SwitcherService;
import com.welreria.login.activity.QuickLoginActivity;
import com.welreria.splash.activity.WelcomeActivity;
import com.welreria.switcher.activity.RSwitcherStageActivity;
import com.welreria.home.mvp.view.fragment.HomeFragment;
import com.welreria.switcher.util.RTabUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The main tabs, also as reached at start with a saved login. */
@RunWith(RobolectricTestRunner.class)
public class RSwitcherStageActivityTest {

    /** The one page shown, which must be the one the tab holds. */
    private static Fragment shown(RSwitcherStageActivity activity, int tab) {
        // Walks every fragment of the support manager and keeps those placed in fl_container that
        // are not hidden; the assertion fails as soon as a second visible one turns up, so two
        // overlapping pages fail the test.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container && !fragment.isHidden()) {
                assertTrue(shown == null);
                shown = fragment;
            }
        }
        // The RTabUtils singleton must agree with what is on screen: its current tab has this
        // index and holds exactly the visible fragment, so a null result only passes if that tab's
        // fragment is null too.
        assertEquals(tab, RTabUtils.getInstance().getCurrentTabBean().getIndex());
        assertSame(RTabUtils.getInstance().getCurrentTabBean().getFragment(), shown);
        return shown;
    }

    @Test
    public void loggedInStartShowsFourTabsThatSwitchTheShownPage() throws Exception {
        Launch.asLoggedIn();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Wait.until("the main tabs", () -> true);
        // Robolectric only records started activities, so the intent the welcome screen issued is
        // read back and started by hand below; it must target the stage activity with modeType
        // "r".
        Intent next = Launch.nextStarted();
        assertEquals(RSwitcherStageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r", next.getStringExtra("modeType"));

        RSwitcherStageActivity activity = (RSwitcherStageActivity) Launch.start(next);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_custom_tab)).getText().toString());
        assertTrue(shown(activity, 0) instanceof HomeFragment);

        // The click goes to the tab's custom view, the view a user taps, and selection is awaited
        // because it need not land at once.
        tabs.getTabAt(1).getCustomView().performClick();
        Wait.until("the tab", () -> tabs.getSelectedTabPosition() == 1);
        Fragment service = shown(activity, 1);

        // The same activity is driven from outside through the router's service; switching to tab
        // 3 must show a different fragment from tab 1's, and the service must report index 3.
        SwitcherService switcher = RouterManager.getInstance().getService(SwitcherService.class);
        switcher.selectTab(3);
        Wait.until("the tab", () -> tabs.getSelectedTabPosition() == 3);
        assertNotSame(service, shown(activity, 3));
        assertEquals(3, switcher.getCurTabIndex());

        switcher.showMsgRedPoint();
        // The red point belongs to the third tab (index 2) only; the first tab's stays hidden
        // throughout.
        Wait.until("the red point", () -> tabs.getTabAt(2).getCustomView().findViewById(R.id.view_red_point).isShown());
        switcher.hideMsgRedPoint();
        Wait.until("no red point", () -> !tabs.getTabAt(2).getCustomView().findViewById(R.id.view_red_point).isShown());
        assertFalse(tabs.getTabAt(0).getCustomView().findViewById(R.id.view_red_point).isShown());

        switcher.selectTabAndSubTab(0, 1);
        // The && order means shown, with its asserts, only runs once tab 0 is selected, so they
        // cannot fire while the switch is still pending; page 1 of the home pager must then be
        // current.
        Wait.until("the followed feed", () -> tabs.getSelectedTabPosition() == 0
                && ((ViewPager) shown(activity, 0).getView().findViewById(R.id.vp_home)).getCurrentItem() == 1);
    }

    @Test
    public void oneMainPageWhoseTabsOutliveAnOlderOneAndTakeLinksWhileOpen() throws Exception {
        Launch.asLoggedIn();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, RSwitcherStageActivity.class), 0).launchMode);
        Intent start = new Intent(app, RSwitcherStageActivity.class);
        // Robolectric does not enforce singleTask, so two instances from the same intent both
        // exist; destroying the older one must not break the tabs the newer one serves through the
        // service.
        ActivityController<RSwitcherStageActivity> older = Robolectric.buildActivity(RSwitcherStageActivity.class, start).setup();
        ActivityController<RSwitcherStageActivity> newer = Robolectric.buildActivity(RSwitcherStageActivity.class, start).setup();
        older.destroy();
        RouterManager.getInstance().getService(SwitcherService.class).selectTab(3);
        TabLayout tabs = newer.get().findViewById(R.id.tab_layout);
        Wait.until("the Mine tab", () -> tabs.getSelectedTabPosition() == 3);
        shown(newer.get(), 3);

        Map<String, String> link = new HashMap<>();
        link.put("path", "/RLogin/quickLogin");
        // The link is queued before the new intent reaches the open activity, which must then
        // start QuickLoginActivity for the path "/RLogin/quickLogin".
        RouterManager.getInstance().getService(DeepLinkService.class).linkNextEvent(link);
        newer.newIntent(start);
        assertEquals(QuickLoginActivity.class.getName(), Launch.nextStarted().getComponent().getClassName());
    }
}
