package com.welreria.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.welreria.login.activity.QuickLoginActivity;
import com.welreria.splash.activity.WelcomeActivity;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A launch that carries a link or a push opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLinkTest {

    private static final String PAGE = "/RLogin/quickLogin";
    private static final String PARAMS = "{\"brandCode\":\"4\"}";

    @Before
    public void setUp() {
        Launch.asLoggedIn();
    }

    private static Intent welcome() {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    private static void assertOpened(Intent intent) {
        assertEquals(QuickLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("brandCode"));
    }

    private static Uri link() {
        return Uri.parse("rmapp://open").buildUpon().appendQueryParameter("path", PAGE)
                .appendQueryParameter("params", PARAMS).build();
    }

    @Test
    public void coldLinkOpensOnceTheMainTabsShow() throws Exception {
        // Checks the manifest side: a browsable VIEW intent for the link resolves first to
        // WelcomeActivity.
        Intent fromOutside = new Intent(Intent.ACTION_VIEW, link()).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(fromOutside, 0);
        assertEquals(WelcomeActivity.class.getName(), handlers.get(0).activityInfo.name);
        Robolectric.buildActivity(WelcomeActivity.class, welcome().setData(link())).setup();
        Wait.until("the main tabs", () -> true);
        Intent main = Launch.nextStarted();
        assertEquals(RSwitcherStageActivity.class.getName(), main.getComponent().getClassName());

        Launch.start(main);
        assertOpened(Launch.nextStarted());
    }

    @Test
    public void warmLinkOpensAtOnce() {
        Intent intent = welcome().setData(link()).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        assertOpened(Launch.nextStarted());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void pushExtraOpensItsPage() {
        // JSONObject.quote turns PARAMS into a JSON string, so jumpPageParam holds the parameters
        // as escaped text inside the push JSON.
        String push = "{\"jumpPagePath\":\"" + PAGE + "\",\"jumpPageParam\":" + org.json.JSONObject.quote(PARAMS) + "}";
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcome().putExtra("ali_push_extra_key", push)).setup().get();
        assertOpened(Launch.nextStarted());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void openedSystemNoticeOpensItsPage() throws Exception {
        String extras = "{\"jumpPagePath\":\"" + PAGE + "\",\"jumpPageParam\":" + org.json.JSONObject.quote(PARAMS) + "}";
        // A system notice carries the same JSON under extraMap, next to title and summary, and
        // goes through the main tabs first, like the cold link.
        Intent intent = welcome().putExtra("title", "新订单").putExtra("summary", "客户已下单").putExtra("extraMap", extras);
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        Wait.until("the main tabs", () -> true);
        Intent main = Launch.nextStarted();
        assertEquals(RSwitcherStageActivity.class.getName(), main.getComponent().getClassName());

        Launch.start(main);
        assertOpened(Launch.nextStarted());
    }
}
