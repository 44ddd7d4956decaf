/*
 * Tests for sharing from the browser page. `setUp` opens that page through the router as a
 * logged-in user. Each share goes through `ShareManager` or the page's script bridge, waits for a
 * new `ShareDialog`, and clicks a platform entry by its label. The tests then check the started
 * intents, the clipboard and what the result listener heard. `install` registers activities with
 * the shadow package manager so intent-based platforms find a receiver. The image tests call
 * `ShareImplements` directly and read the parameters it prepares for each platform.
 */
package com.rm.lib.share.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.webview.CompletionHandler;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.R;
import com.rm.lib.res.r.route.browser.BrowserRouteProvider;
import com.rm.lib.share.manager.build.ShareData;
import com.rm.lib.share.manager.callback.ICanShareListener;
import com.rm.lib.share.manager.callback.IShareResultListener;
import com.rm.lib.share.manager.share.ShareImplements;
import com.rm.lib.share.ui.dialog.ShareDialog;
import com.rm.lib.webview.BaseDsApi;
import com.rm.lib.webview.WebViewManager;
import com.rm.module.browser.activity.BrowserWebViewActivity;
import com.rm.stub.server.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** A share from the browser page, through the platform dialog, to the chosen platform. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * Link shared in every test and loaded as the browser page's URL.
     */
    private static final String LINK = "https://h5.example.com/activity.html";

    /**
     * Browser activity started in `setUp`; every manager and the bridge use it as their context.
     */
    private BrowserWebViewActivity page;

    /** What the result listener heard. */
    private static final class Results implements IShareResultListener {
        /**
         * Success and error reports are kept in arrival order, so a test can assert both the count
         * and the exact messages.
         */
        final List<ShareData> successes = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void successShare(ShareData shareData) {
            successes.add(shareData);
        }

        @Override
        public void errorShare(String msg) {
            errors.add(msg);
        }

        /**
         * True once any result came, used as the end condition when no dialog is expected.
         */
        boolean heard() {
            return !successes.isEmpty() || !errors.isEmpty();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the backend's recorded state so each test starts from the same data.
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        BrowserRouteProvider provider = RouterManager.getInstance().getService(BrowserRouteProvider.class);
        Bundle extras = new Bundle();
        extras.putString(provider.getBrowserExtra().keyDSUrl(), LINK);
        extras.putString(provider.getBrowserExtra().keyDSTitle(), "活动");
        // The router only queues the start; `Launch.nextStarted` takes that intent and
        // `Launch.start` brings the activity up.
        RouterManager.getInstance().navigation(provider.getBrowserPagePath(), extras);
        page = (BrowserWebViewActivity) Launch.start(Launch.nextStarted());
    }

    /** Installs an app of the package that takes the intents the filter matches. */
    private static void install(String packageName, IntentFilter filter) {
        ComponentName app = new ComponentName(packageName, packageName + ".ShareActivity");
        // Implicit intents passed to `startActivity` carry `CATEGORY_DEFAULT`, so a filter without
        // it would match nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is added before its filter so the filter has a component to attach to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        return filter;
    }

    private static ShareDialog awaitDialog(Dialog before) {
        // Compares against the dialog seen before the share so an earlier dialog still held by the
        // shadow is not taken for the new one. It must also be showing.
        Wait.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> offered(ShareDialog dialog) {
        ViewGroup platforms = dialog.findViewById(R.id.share_ll_platforms);
        List<String> names = new ArrayList<>();
        // Reads each platform row's name label in layout order, which is the order the tests
        // compare against.
        for (int i = 0; i < platforms.getChildCount(); i++) {
            names.add(((TextView) platforms.getChildAt(i).findViewById(R.id.share_tv_name)).getText().toString());
        }
        return names;
    }

    private static void choose(ShareDialog dialog, String name) {
        ViewGroup platforms = dialog.findViewById(R.id.share_ll_platforms);
        // The entry is found at the index of its label. A label that is not offered gives index
        // -1, a null entry, and a failing click.
        View entry = platforms.getChildAt(offered(dialog).indexOf(name));
        entry.performClick();
        // The condition is already true, so the wait ends on its first check, after whatever
        // `Wait.until` runs before checking.
        Wait.until("the share", () -> true);
    }

    private ShareDialog share(ShareData data, Results results) {
        // Taken before sharing so `awaitDialog` can tell the new dialog from the last one.
        Dialog before = ShadowDialog.getLatestDialog();
        // A new manager per share, with the listener set before `share` so no result can be
        // missed.
        ShareManager manager = new ShareManager(page);
        manager.setShareResultListener(results);
        manager.share(data);
        return awaitDialog(before);
    }

    private static ShareData.Builder link(String... platforms) {
        return new ShareData.Builder()
                .setUrl(LINK)
                .setTitleMaxLength128("春季活动")
                .setContentMaxLength512("到店有礼")
                .setShareType(2)
                .setPlatformList(new ArrayList<>(Arrays.asList(platforms)))
                .setAppNameMaxLength16("R标");
    }

    @Test
    public void aWebShareOffersThePlatformsAndCopyingPutsTheLinkOnTheClipboard() throws Exception {
        WebView webView = page.findViewById(com.rm.module.browser.R.id.web_view);
        // The object the page's script calls, read from the shadow's registered interfaces so it
        // can be called directly.
        BaseDsApi api = (BaseDsApi) shadowOf(webView).getJavascriptInterface(WebViewManager.BRIDGE_NAME);
        List<String> replies = new ArrayList<>();
        Dialog before = ShadowDialog.getLatestDialog();

        // No platform list is given, and the dialog then offers the six labels asserted below in
        // that order.
        api.share(new JSONObject("{\"url\":\"" + LINK + "\",\"title\":\"春季活动\",\"content\":\"到店有礼\",\"shareType\":\"0\"}"),
                new CompletionHandler<String>() {
                    @Override
                    public void complete() {
                    }

                    @Override
                    public void complete(String data) {
                        replies.add(data);
                    }

                    @Override
                    public void setProgressData(String data) {
                    }
                });
        ShareDialog dialog = awaitDialog(before);

        assertEquals(Arrays.asList("朋友圈", "微信", "QQ", "QQ空间", "微博", "复制链接"), offered(dialog));
        // Copying closes the dialog, puts the link on the clipboard and answers the script with
        // success and the chosen label as `channel`.
        choose(dialog, "复制链接");

        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Wait.until("the reply", () -> !replies.isEmpty());
        JSONObject reply = new JSONObject(replies.get(0));
        assertTrue(reply.getBoolean("success"));
        assertEquals("复制链接", reply.getString("channel"));
    }

    @Test
    public void emailAndSmsStartTheirApps() throws Exception {
        install("com.example.mail", filter(Intent.ACTION_SENDTO, "mailto"));
        install("com.example.sms", filter(Intent.ACTION_SENDTO, "smsto"));
        ShareData data = link("MODEL_EMAIL", "MODEL_SMS")
                .setEmail("buyer@example.com")
                .setPhoneNumber("13800000002")
                .setSmsContent("春季活动 " + LINK)
                .build();

        Results results = new Results();
        ShareDialog dialog = share(data, results);
        // Copying is offered after the two listed platforms even though the list does not name it.
        assertEquals(Arrays.asList("邮件", "短信", "复制链接"), offered(dialog));
        choose(dialog, "邮件");

        // Email is sent through a chooser titled with the app name. The chooser wraps a SENDTO
        // "mailto:" intent whose subject is the title and whose text is the content.
        Intent chooser = Launch.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("R标", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:buyer@example.com", email.getDataString());
        assertEquals("春季活动", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("到店有礼", email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("MODEL_EMAIL", results.successes.get(0).getPlatform());

        results = new Results();
        // SMS starts the SENDTO "smsto:" intent directly, with no chooser, and puts the SMS text
        // in the "sms_body" extra.
        choose(share(data, results), "短信");

        Intent sms = Launch.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
        assertEquals("春季活动 " + LINK, sms.getStringExtra("sms_body"));
        assertEquals("MODEL_SMS", results.successes.get(0).getPlatform());
    }

    @Test
    public void aWechatShareReachesTheStandInAndFailsWithoutTheApp() throws Exception {
        Results results = new Results();
        choose(share(link("MODEL_WECHAT_MOMENT", "MODEL_WECHAT").build(), results), "朋友圈");
        // With no app of that package installed, nothing is started and the listener gets one
        // error naming the platform.
        assertNull(Launch.nextStarted());
        assertEquals(Arrays.asList("MODEL_WECHAT_MOMENT - share failed"), results.errors);

        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        // Once a package with a text/plain SEND activity is present, the same platforms can start
        // it.
        install("com.tencent.mm", send);
        results = new Results();
        choose(share(link("MODEL_WECHAT_MOMENT", "MODEL_WECHAT").build(), results), "微信");

        Intent wechat = Launch.nextStarted();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals(Intent.ACTION_SEND, wechat.getAction());
        // Title, content and link are joined with line breaks. `scene` 0 marks the chat share, and
        // a thumbnail is always attached as bytes.
        assertEquals("春季活动\n到店有礼\n" + LINK, wechat.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, wechat.getIntExtra("scene", -1));
        assertNotNull(wechat.getByteArrayExtra("thumbData"));
        assertEquals("MODEL_WECHAT", results.successes.get(0).getPlatform());
        assertTrue(results.errors.isEmpty());

        results = new Results();
        // Share type 16 with a mini path adds "path" and "webpageUrl" extras next to the ones
        // above.
        ShareData mini = link("MODEL_WECHAT").setShareType(16).setMiniPath("/pages/activity?id=7").build();
        choose(share(mini, results), "微信");

        wechat = Launch.nextStarted();
        assertEquals("/pages/activity?id=7", wechat.getStringExtra("path"));
        assertEquals(LINK, wechat.getStringExtra("webpageUrl"));
        assertEquals("MODEL_WECHAT", results.successes.get(0).getPlatform());
    }

    @Test
    public void aMiniProgramShareCanBeSharedAgain() throws Exception {
        ShareData mini = link("MODEL_WECHAT", "MODEL_CLIP").setShareType(16).setMiniPath("/pages/activity?id=7").build();
        // The first dialog is left open with nothing chosen. The same `ShareData` shared again
        // must still offer both platforms.
        share(mini, new Results());
        assertEquals(Arrays.asList("微信", "复制链接"), offered(share(mini, new Results())));
    }

    @Test
    public void aPictureThatFailsToLoadStillOffersThePlatforms() throws Exception {
        // The image path points at a missing file, and the dialog must still list the platforms
        // and copying.
        ShareData broken = link("MODEL_WECHAT", "MODEL_WEIBO").setWbContent("春季活动").setImageUrl("file:///nowhere/picture.png").build();
        assertEquals(Arrays.asList("微信", "微博", "复制链接"), offered(share(broken, new Results())));
    }

    /** What an image share offers: the QQ file path and the WeChat bytes, read when it is offered. */
    private static final class Offer implements ICanShareListener {
        String qqPath;
        Object wechatImage;
        boolean heard;

        @Override
        public void canShare(List<ShareData> shareDatas) {
            // Parameters are read from the first share data only, by the keys the platform bodies
            // store them under.
            qqPath = (String) shareDatas.get(0).getDoShare().getBody().getParam("QQ_IMAGE_URL_KEY_SINGLE");
            wechatImage = shareDatas.get(0).getDoShare().getBody().getParam("WECHAT_IMAGE_DATA_KEY");
            heard = true;
        }

        @Override
        public void errorShare(String msg) {
            // Set on errors too, so a failed offer ends the wait in `offer` instead of running to
            // its limit.
            heard = true;
        }
    }

    private static String pngData(int rgb) throws Exception {
        // An 8x8 black image with one coloured pixel, so two colours give different PNG bytes and
        // so different files.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Passed as a data URI, so the image is decoded from the string and not fetched.
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static Offer offer(ShareImplements implementer, Offer offer, String image, String... platforms) {
        // Reset first so the wait below does not pass on the flag left by the previous image.
        offer.heard = false;
        // Share type 4 is the image share these parameter keys belong to.
        implementer.shareTo(link(platforms).setShareType(4).setImageUrl(image).build());
        Wait.until("the offer", () -> offer.heard);
        return offer;
    }

    @Test
    public void eachImageHasItsOwnQqFileReadyWhenOffered() throws Exception {
        Offer offer = new Offer();
        ShareImplements implementer = new ShareImplements(page, offer);
        String red = pngData(0xFF0000);
        String blue = pngData(0x0000FF);

        // QQ shares the file that the picture was saved to
        String redPath = offer(implementer, offer, red, "MODEL_QQ").qqPath;
        assertTrue(redPath, new File(redPath).isFile());
        // Shares a second, different image through the same implementer. It must get a new
        // existing file and not reuse the red one. With Moments in the list, the WeChat image
        // bytes must be set too.
        offer(implementer, offer, blue, "MODEL_QQ", "MODEL_WECHAT_MOMENT");
        assertTrue(offer.qqPath, new File(offer.qqPath).isFile());
        assertNotEquals(redPath, offer.qqPath);
        assertNotNull(offer.wechatImage);
        implementer.destroy();
    }

    @Test
    public void aShareWithoutTitleFailsNamingTheKey() throws Exception {
        Results results = new Results();
        ShareManager manager = new ShareManager(page);
        manager.setShareResultListener(results);
        manager.share(link("MODEL_WECHAT_MOMENT", "MODEL_WECHAT", "MODEL_QQ").setTitleMaxLength128(null).build());

        Wait.until("the result", results::heard);
        // After the first result, the sleep and the second wait let any further results arrive.
        // The check that exactly one error came then holds.
        Thread.sleep(100);
        Wait.until("late results", () -> true);
        // The missing title fails once, naming its key, even with three platforms listed, and no
        // share dialog is shown.
        assertEquals(Arrays.asList("WECHAT_TITLE_KEY - value is null"), results.errors);
        assertTrue(results.successes.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
