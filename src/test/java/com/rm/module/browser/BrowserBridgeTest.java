/*
 * Tests for the calls a web page makes through the browser's script bridge. `setUp` saves a
 * logged-in user id and phone number and opens the page through the router. It then takes the
 * bridge object the web view registered under `BRIDGE_NAME`. Most tests call bridge methods
 * directly with JSON arguments and a `Replies` handler. They wait for the first reply and check
 * it, along with started activities, the clipboard or the shadowed system services. One test goes
 * through the caller interface instead and checks the script evaluated back into the page.
 */
package com.rm.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.webview.CompletionHandler;
import com.rm.kit.webview.ExpandWebView;
import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.Constants;
import com.rm.lib.res.r.route.browser.BrowserRouteProvider;
import com.rm.lib.webview.BaseDsApi;
import com.rm.lib.webview.WebViewManager;
import com.rm.module.browser.activity.BrowserWebViewActivity;
import com.rm.stub.server.BackendServer;
import com.welreria.login.activity.QuickLoginActivity;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The calls a page makes through the bridge, as its script would make them. */
@RunWith(RobolectricTestRunner.class)
public class BrowserBridgeTest {

    private static final String PAGE_URL = "https://h5.example.com/activity.html";

    private BrowserWebViewActivity page;
    private BaseDsApi api;

    /** Records the page's replies. */
    private static final class Replies implements CompletionHandler<String> {
        /**
         * Every callback is recorded in arrival order, with `complete()` adding null and progress
         * data counted as a value.
         */
        final List<String> values = new ArrayList<>();

        @Override
        public void complete() {
            values.add(null);
        }

        @Override
        public void complete(String responseData) {
            values.add(responseData);
        }

        @Override
        public void setProgressData(String propertyData) {
            values.add(propertyData);
        }

        /**
         * Parses the first value as JSON, so it fits only calls whose first callback carried data.
         */
        JSONObject first() throws Exception {
            return new JSONObject(values.get(0));
        }
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        SharePreferenceHelper login = new SharePreferenceHelper(RuntimeEnvironment.getApplication());
        // The saved id and phone are what `getUserInfo` encodes and masks below.
        login.putString(Constants.GlobalConfig.Key.KEY_USER_ID, "10001");
        login.putString(Constants.GlobalConfig.Key.MINE_USER_PHONE_NUMBER_KEY, "13800000001");
        page = openPage(PAGE_URL, "活动");
        WebView webView = page.findViewById(R.id.web_view);
        api = (BaseDsApi) shadowOf(webView).getJavascriptInterface(WebViewManager.BRIDGE_NAME);
    }

    /** Opens the browser page as the app's callers do, through its route provider. */
    private static BrowserWebViewActivity openPage(String url, String title) throws Exception {
        BrowserRouteProvider provider = RouterManager.getInstance().getService(BrowserRouteProvider.class);
        Bundle extras = new Bundle();
        extras.putString(provider.getBrowserExtra().keyDSUrl(), url);
        extras.putString(provider.getBrowserExtra().keyDSTitle(), title);
        // Also asks for the page's navigation bar, which the title assertions read.
        extras.putString(provider.getBrowserExtra().keyDSNavigationBar(), "true");
        RouterManager.getInstance().navigation(provider.getBrowserPagePath(), extras);
        return (BrowserWebViewActivity) Launch.start(Launch.nextStarted());
    }

    private static JSONObject args(String json) throws Exception {
        return new JSONObject(json);
    }

    private static Replies waitFor(Replies replies) {
        Wait.until("the reply", () -> !replies.values.isEmpty());
        return replies;
    }

    private static String startedPage() {
        Intent next = Launch.nextStarted();
        // Null when nothing was started, which the tests use to check that no page opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aScriptCallIsAnsweredThroughItsCallback() throws Exception {
        WebView webView = page.findViewById(R.id.web_view);
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";Roewe"));
        Object caller = shadowOf(webView).getJavascriptInterface(ExpandWebView.CALLER_NAME);
        // The caller's `call(bridge, method, args, callback)` is found by reflection.
        // `setAccessible` lets it be invoked even when the object's class is not public.
        Method call = caller.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);

        call.invoke(caller, WebViewManager.BRIDGE_NAME, "getToken", "{}", "onToken");
        Wait.until("the reply", () -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply is a script guarded by `window.onToken&&`, so a page without that function
        // ignores it.
        assertTrue(script.startsWith("window.onToken&&window.onToken(\""));
        assertTrue(script.contains("token-of-an-earlier-login"));

        // A callback name that is not a plain name must produce no script, so the last evaluated
        // script stays the one from the first call.
        call.invoke(caller, WebViewManager.BRIDGE_NAME, "getToken", "{}", "alert(1);x");
        Wait.until("the call", () -> true);
        assertEquals(script, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void openWebViewOpensAnotherPageWithItsTitle() throws Exception {
        Replies replies = new Replies();
        api.openWebView(args("{\"url\":\"https://h5.example.com/detail.html\",\"title\":\"详情\"}"), replies);

        assertTrue(waitFor(replies).first().getBoolean("success"));
        Intent next = Launch.nextStarted();
        assertEquals(BrowserWebViewActivity.class.getName(), next.getComponent().getClassName());
        BrowserWebViewActivity detail = (BrowserWebViewActivity) Launch.start(next);
        // The new page loads the URL and shows the title passed to `openWebView`.
        assertEquals("https://h5.example.com/detail.html", shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("详情", ((android.widget.TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void getUserInfoGivesTheLoggedInUser() throws Exception {
        Replies replies = new Replies();
        api.getUserInfo(args("{}"), replies);

        JSONObject info = waitFor(replies).first();
        assertTrue(info.getBoolean("success"));
        // The nickname is the phone with its middle four digits masked: 13800000001 gives
        // "138****0001". The id and phone are sent as Base64 of their UTF-8 bytes without line
        // breaks.
        assertEquals("138****0001", info.getString("nickName"));
        assertEquals(Base64.encodeToString("10001".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), info.getString("liveId"));
        assertEquals(Base64.encodeToString("13800000001".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), info.getString("liveWatchManMobile"));
        assertEquals("watchManSocialApi", info.getString("liveWatchManId"));
    }

    @Test
    public void getUserInfoLoggedOutFailsAndOpensLogin() throws Exception {
        // Clearing preferences drops the saved login, so the call fails and opens the login page.
        new SharePreferenceHelper(RuntimeEnvironment.getApplication()).clear();
        Replies replies = new Replies();
        api.getUserInfo(args("{}"), replies);

        assertFalse(waitFor(replies).first().getBoolean("success"));
        assertEquals(QuickLoginActivity.class.getName(), startedPage());
    }

    @Test
    public void getUserIdGivesTheIdTheBackendEncrypts() throws Exception {
        Replies replies = new Replies();
        api.getUserId(args("{}"), replies);

        JSONObject reply = waitFor(replies).first();
        assertTrue(reply.getBoolean("success"));
        String encrypted = reply.getString("userId");
        assertFalse(encrypted.isEmpty());
        assertNotEquals("10001", encrypted);
        // The user id comes from the backend's encryption endpoint and differs from the plain id.
        // A second call gives the same value.
        assertTrue(BackendServer.shared().requests().contains("POST /user/1.0/encryptContext"));

        Replies again = new Replies();
        api.getUserId(args("{}"), again);
        assertEquals(encrypted, waitFor(again).first().getString("userId"));
    }

    @Test
    public void getNickNameAndGetTokenGiveTheSavedLogin() throws Exception {
        Replies nick = new Replies();
        api.getNickName(args("{}"), nick);
        assertEquals("138****0001", waitFor(nick).first().getString("nickName"));

        Replies token = new Replies();
        api.getToken(args("{}"), token);
        JSONObject reply = waitFor(token).first();
        assertTrue(reply.getBoolean("success"));
        assertEquals("token-of-an-earlier-login", reply.getString("token"));
    }

    @Test
    public void closeWebViewToRootOpensTheMainTabsAndOtherwiseClosesThePage() throws Exception {
        // Going to root starts the main tabs page but leaves this page running.
        api.closeWebView(args("{\"to\":\"root\"}"), new Replies());
        Wait.until("the main tabs", () -> true);
        assertEquals(RSwitcherStageActivity.class.getName(), startedPage());
        assertFalse(page.isFinishing());

        Replies replies = new Replies();
        // Without "to" the page is closed and the call answers success.
        api.closeWebView(args("{}"), replies);
        assertTrue(waitFor(replies).first().getBoolean("success"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceError14101OpensLoginAndOtherCodesNothing() throws Exception {
        Replies replies = new Replies();
        // Only code 14101 is handled: it answers success and opens login. The other code gives no
        // reply and starts nothing.
        api.serviceError(args("{\"code\":\"14101\"}"), replies);
        assertTrue(waitFor(replies).first().getBoolean("success"));
        assertEquals(QuickLoginActivity.class.getName(), startedPage());

        Replies other = new Replies();
        api.serviceError(args("{\"code\":\"500\"}"), other);
        Wait.until("the call", () -> true);
        assertTrue(other.values.isEmpty());
        assertNull(startedPage());
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        Replies replies = new Replies();
        api.pay(args("{\"orderId\":\"o-1001\",\"ordId\":\"p-1001\",\"price\":\"199.00\",\"mall_type\":\"1\"}"), replies);

        JSONObject reply = waitFor(replies).first();
        assertFalse(reply.getBoolean("success"));
        // `pay` answers not paid and echoes the order id.
        assertEquals("o-1001", reply.getString("orderId"));
    }

    @Test
    public void getLocationAnswersTheDevicesFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled GPS provider are set before the call so the bridge can ask
        // for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Replies replies = new Replies();
        api.getLocation(args("{}"), replies);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // The fix is given after the call, so the reply can only come from the bridge listening
        // for new locations.
        shadowOf(locationManager).simulateLocation(fix);

        JSONObject reply = waitFor(replies).first();
        assertTrue(reply.getBoolean("success"));
        assertEquals(31.2304, reply.getDouble("latitude"), 1e-9);
        assertEquals(121.4737, reply.getDouble("longitude"), 1e-9);
    }

    @Test
    public void navigateToAddressWithAMapAppThatCannotOpenLeavesThePageAsItIs() throws Exception {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        // The package is installed with no activities. `checkActivities(true)` then makes a start
        // that resolves to nothing fail instead of passing silently.
        shadowOf(page.getPackageManager()).installPackage(baidu);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Replies replies = new Replies();
        api.navigateToAddress(args("{\"latitude\":\"31.2304\",\"longitude\":\"121.4737\",\"poiname\":\"R标展厅\"}"), replies);
        // The map menu dialog's content holds one child whose children are the entries, one per
        // installed map app.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("百度地图", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();

        // Even when the map app cannot be started, the call answers success and the page stays
        // open.
        assertTrue(waitFor(replies).first().getBoolean("success"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void copyPutsTheContentOnTheClipboard() throws Exception {
        Replies replies = new Replies();
        api.copy(args("{\"content\":\"SH-20240101\"}"), replies);

        assertTrue(waitFor(replies).first().getBoolean("success"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SH-20240101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sendMessageToNativeGivesTheStatusBarHeight() throws Exception {
        Replies replies = new Replies();
        api.sendMessageToNative(args("{\"type\":\"getStatusBarHeight\"}"), replies);

        JSONObject reply = waitFor(replies).first();
        assertTrue(reply.getBoolean("success"));
        assertTrue(reply.has("statusBarHeight"));
        // Only presence and a non-negative value are checked, since the height depends on the
        // device.
        assertTrue(reply.getInt("statusBarHeight") >= 0);
    }

    @Test
    public void fileChooserCameraAndVideoGiveThePageUrisOfTheAppsProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera capture needs mounted external storage and the granted permissions to proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView webView = page.findViewById(R.id.web_view);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        for (String type : new String[]{"image/*", "video/*"}) {
            List<Uri[]> answers = new ArrayList<>();
            chrome.onShowFileChooser(webView, answers::add, chooser(type));
            if (type.equals("image/*")) {
                // For images the chooser first shows a dialog of sources, and its first item leads
                // to the camera. Video goes straight to capture.
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            }
            ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(type.equals("image/*") ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE,
                    capture.intent.getAction());
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            // The capture target is a content URI of the app's file provider, not a raw file path.
            assertEquals("com.rm.app.fileprovider", output.getAuthority());
            // The camera or recorder app writes through the uri it was handed; the page reads what it gets.
            try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
                out.write(type.getBytes(StandardCharsets.UTF_8));
            }
            // The result carries no data, so the page must answer with the output URI it handed
            // out. Reading that URI back must give what was written.
            shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);
            try (InputStream in = page.getContentResolver().openInputStream(answers.get(0)[0])) {
                // The "\\A" delimiter makes the Scanner read the whole stream as one token.
                assertEquals(type, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        }
    }

    private static WebChromeClient.FileChooserParams chooser(String type) {
        // Minimal chooser parameters: single-file open mode with only the given accept type, no
        // capture flag, title, file name hint or intent.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
