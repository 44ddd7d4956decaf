/*
 * Drives the welcome screen's privacy dialog and the page it opens. Clicking the user-agreement
 * link must start BrowserWebViewActivity. The test launches that intent and checks the loaded
 * address, the title tag of that address fetched over the network, a visible title bar showing the
 * agreement string, and the JavaScript bridge. The click has to come before Launch.nextStarted,
 * since that call reads the intent the click produced.
 */
package com.rm.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.webview.BaseDsApi;
import com.rm.lib.webview.WebViewManager;
import com.rm.module.browser.activity.BrowserWebViewActivity;
import com.welreria.splash.activity.WelcomeActivity;
import com.welreria.splash.constant.SplashUrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

/** The browser page. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    @Test
    public void privacyLinkOpensThePageWithItsAddressAndTitle() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Takes the most recently shown dialog, which is the one WelcomeActivity's setup just
        // opened.
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_user_agreement).performClick();
        Wait.until("the browser page", () -> true);

        Intent intent = Launch.nextStarted();
        assertEquals(BrowserWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Launch.start(intent);

        WebView webView = page.findViewById(R.id.web_view);
        assertEquals(SplashUrlConstants.HTTP_PROTOCOL_USER, shadowOf(webView).getLastLoadedUrl());
        // Reads the whole response body: the \\A delimiter matches only at the start of input, so
        // next() returns everything as one token. This needs the address to be reachable from the
        // test.
        assertTrue(new Scanner(new URL(SplashUrlConstants.HTTP_PROTOCOL_USER).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("<title>用户协议</title>"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title_bar).getVisibility());
        assertEquals(page.getString(R.string.splash_user_agreement),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Checks that the object registered under WebViewManager.BRIDGE_NAME is a BaseDsApi, the
        // bridge that page scripts call into.
        assertTrue(shadowOf(webView).getJavascriptInterface(WebViewManager.BRIDGE_NAME) instanceof BaseDsApi);
    }
}
