/*
 * Extends the shared WebView manager with an app-level JavaScript bridge that answers H5 page
 * calls such as pay, share, scan, user queries, login and page navigation. When a container is
 * attached, the default load listener and this bridge are installed on the base class. Delegates
 * and load listeners supplied later by callers are kept alongside these defaults rather than
 * replacing them. Nearly every bridge method first lets the base implementation handle the call;
 * some then offer it to the WebViewEventManager event provider, and only then run a local fallback
 * that routes through RouterManager services. Static helpers read login state from ILoginService
 * to build the Gson-encoded maps sent back to the page.
 */
package com.rm.module.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.app.IViewDelegate;
import com.rm.kit.util.StringUtils;
import com.rm.kit.webview.CompletionHandler;
import com.rm.kit.webview.ExpandWebView;
import com.rm.kit.widget.MGToast;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.BaseUrlConfig;
import com.rm.lib.res.r.provider.DeepLinkService;
import com.rm.lib.res.r.provider.ILoginService;
import com.rm.lib.res.r.provider.ITrackWebViewMonitor;
import com.rm.lib.res.r.provider.SaicPayService;
import com.rm.lib.res.r.provider.ScanQRCodeEventManager;
import com.rm.lib.res.r.provider.SwitcherService;
import com.rm.lib.res.r.route.login.LoginRouteProvider;
import com.rm.lib.res.r.route.order.IOrderServiceRouteProvider;
import com.rm.lib.res.r.route.switchapp.SwitcherRouterConstantsProvider;
import com.rm.lib.share.manager.ShareManager;
import com.rm.lib.share.manager.build.ShareData;
import com.rm.lib.share.manager.callback.IShareResultListener;
import com.rm.lib.webview.BaseDsBridgeDelegate;
import com.rm.lib.webview.ISupportWebViewContainer;
import com.rm.lib.webview.WebViewListener;
import com.rm.lib.webview.WebViewManager;
import com.rm.lib.webview.util.WebViewUtil;
import com.rm.module.browser.manager.WebViewEventManager;
import com.rm.module.browser.model.BrowserRepository;
import com.rm.module.browser.service.BrowserRouteProviderImpl;
import com.rm.module.browser.service.BrowserServiceImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebViewManager extends WebViewManager{

    private static final String TAG = AppWebViewManager.class.getSimpleName();

    /**
     * Holds the listener passed to setListener. It is never forwarded to the base class, so the
     * base keeps the mDefaultLoadListener installed in setWebViewContainer.
     */
    private WebViewListener.OnWebviewLoadListener mWebViewLoadListener;
    /**
     * Cache filled lazily by getBrowserService; stays null until a matching provider is found.
     */
    private BrowserServiceImpl browserService;

    public AppWebViewManager() {
    }

    /**
     * Passes the type straight to the base manager; this class adds no type-specific behaviour of
     * its own.
     */
    public AppWebViewManager(int type) {
        super(type);
    }

    @Override
    public void setWebViewContainer(ISupportWebViewContainer webViewContainer, ExpandWebView webView) {
        //设置默认加载监听
        super.setListener(mDefaultLoadListener);
        // The bridge is installed through super.setBridgeDelegate because this class's own
        // override would attach appBridgeDelegate as a child of itself instead of installing it.
        super.setWebViewContainer(webViewContainer,webView);
        super.setBridgeDelegate(appBridgeDelegate);
    }

    @Override
    protected String getCustomUserAgent() {
        // A non-empty user agent from the base class wins. Otherwise a fixed suffix starting with
        // a semicolon is returned, so it can follow an existing agent string.
        if(!TextUtils.isEmpty(super.getCustomUserAgent())){
            return super.getCustomUserAgent();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(";Roewe");
        return stringBuilder.toString();
    }

    @Override
    public void setBridgeDelegate(BaseDsBridgeDelegate bridgeDelegate) {
        // A caller's delegate becomes a child of appBridgeDelegate, so the app bridge installed in
        // setWebViewContainer is not replaced by later calls.
        if (appBridgeDelegate != null) {
            appBridgeDelegate.setChildBridgeDelegate(bridgeDelegate);
        }
    }

    /**
     * Built with this manager and installed as the base listener whenever a container is attached.
     */
    private WebViewListener.OnWebviewLoadListener mDefaultLoadListener = new DefaultWebviewLoadListener(this);


    ITrackWebViewMonitor mTracker;
    /**
     * Returns an empty string, not null, when no login service is registered.
     */
    private static String getUserPhoto(){
        String photoUrl = "";
        ILoginService service = RouterManager.getInstance().getService(ILoginService.class);
        if (service != null) {
            photoUrl = service.getPhotoUrl();
        }
        return photoUrl;
    }

    /**
     * Returns null when no login service is registered. Callers test the result with
     * TextUtils.isEmpty, so a missing service and an empty token are both treated as logged out.
     */
    static String getUserToken(){
        String token = null;
        ILoginService service = RouterManager.getInstance().getService(ILoginService.class);
        if (service != null) {
            token = service.getUserToken();
        }
        return token;
    }
    /**
     * Same lookup pattern as getUserToken: null when the login service is absent.
     */
    static String getUserIdentifier(){
        String userIdentifier = null;
        ILoginService service = RouterManager.getInstance().getService(ILoginService.class);
        if (service != null) {
            userIdentifier = service.getUserId();
        }
        return userIdentifier;
    }

    static String getUserNick(){
        String nick = "";
        String userName = "";
        ILoginService service = RouterManager.getInstance().getService(ILoginService.class);
        if (StringUtils.isPhoneNum(userName)) {
            nick = userName.substring(0, 3) + "****" + userName.substring(7);
        }

        // Falls back to the login service's phone number. Masking keeps characters 0 to 2 and
        // everything from index 7, so "12345678901" becomes "123****8901". substring(7) needs the
        // number to have at least seven characters.
        if (TextUtils.isEmpty(nick) && !TextUtils.isEmpty(service.getPhoneNum())){
            String phone = service.getPhoneNum();
            nick = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return nick;
    }

    /**
     * Base64-encodes the user id through EncryptUtils. An empty id returns "" so the page never
     * receives an encoded empty value.
     */
    static String getLiveId(){
        String liveId = RouterManager.getInstance().getService(ILoginService.class).getUserId();
        if(TextUtils.isEmpty(liveId)){
            return "";
        }
        liveId = EncryptUtils.toBase64String(liveId);
        return liveId;
    }
    /**
     * Fixed identifier sent to the page as liveWatchManId, independent of the logged-in user.
     */
    static String getLiveWatchManId(){
        //固定值
        return "watchManSocialApi";
    }
    /**
     * Same pattern as getLiveId, but for the phone number: "" when empty, otherwise its Base64
     * form.
     */
    static String getLiveWatchManMobile(){
        String liveWatchManMobile = RouterManager.getInstance().getService(ILoginService.class).getPhoneNum();
        if(TextUtils.isEmpty(liveWatchManMobile)){
            return "";
        }
        liveWatchManMobile = EncryptUtils.toBase64String(liveWatchManMobile);
        return liveWatchManMobile;
    }
    static String getLiveWatchManToken(){
        ILoginService loginService = RouterManager.getInstance().getService(ILoginService.class);
        return "";
    }

    /**
     * Resolves the provider lazily by route path and caches it only when it is a
     * BrowserRouteProviderImpl. Otherwise it returns null, and the next call looks it up again.
     */
    final BrowserServiceImpl getBrowserService() {
        if(browserService == null){
            Object provider = RouterManager.getInstance().getService("/RWebView/service");
            if(provider instanceof BrowserRouteProviderImpl){
                browserService = (BrowserServiceImpl) provider;
            }
        }
        return browserService;
    }

    /**
     * App-level bridge. Each override returns true when it has taken the call. The handler is the
     * page's callback, and it receives a JSON string built from a map with GsonUtils.
     */
    private BaseDsBridgeDelegate appBridgeDelegate = new BaseDsBridgeDelegate() {

        @Override
        public boolean pay(JSONObject object, CompletionHandler<String> handler) {
            // The base implementation gets the first chance; a true result ends the call here.
            if (super.pay(object, handler)) {
                return true;
            }
            // An optional event provider can take over payment before the local fallback runs.
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webPay(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }
            // Fields are read with optString, so missing keys become "". The page's "ordId" key is
            // passed on as payId.
            String payId = object.optString("ordId");
            String orderId = object.optString("orderId");
            String price = object.optString("price");
            String mallType = object.optString("mall_type");
            String payType = object.optString("payType");
            // An empty price is answered at once with success true and a resource message, and no
            // pay UI is started.
            if (TextUtils.isEmpty(price)) {
                Map<String, Object> data = new HashMap<>();
                data.put("success", true);
                data.put("message", com.blankj.utilcode.util.StringUtils.getString(R.string.module_browser_pay_price_empty));
                handler.complete(GsonUtils.toJson(data));
                return true;
            }
            // The reply is sent later by the callback inside startSelectPayWay, not here.
            startSelectPayWay(price, payId, mallType, orderId, handler);
            return true;
        }

        @Override
        public boolean getLocation(JSONObject object, CompletionHandler<String> handler) {
            // No local fallback: returns whatever the base implementation decided.
            if (super.getLocation(object, handler)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean copy(JSONObject object, CompletionHandler<String> handler) {
            if (super.copy(object, handler)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean navigateToAddress(JSONObject object, CompletionHandler<String> handler) {
            if (super.navigateToAddress(object, handler)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean jumpToNativePage(JSONObject object, CompletionHandler<String> handler) {
            // Tried in order: base implementation, then event provider, then the local switch on
            // pageType.
            if(super.jumpToNativePage(object, handler)){
                return true;
            }
            if(WebViewEventManager.getInstance().getEventProvider()!=null &&
                    WebViewEventManager.getInstance().getEventProvider().webJumpToNativePage(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }
            Bundle bundle = new Bundle();
            String pageType = object.optString("pageType");
            String url = "";
            String title = "";
            // An unknown pageType returns false, so the call counts as not handled.
            switch (pageType) {
                case "goInsExplain":
                    // optJSONObject returns null when "parameters" is missing. The resulting
                    // NullPointerException is caught, url and title stay "", and the page still
                    // opens.
                    try {
                        url = object.optJSONObject("parameters").optString("urlHref");
                        title = object.optJSONObject("parameters").optString("urlTitle");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens the in-app web page with the navigation bar shown, passing url and
                    // title under the keys the page route reads.
                    bundle.putString("NAVIGATIONBAR", "true");
                    bundle.putString("key_ds_url", url);
                    bundle.putString("key_ds_title", title);
                    RouterManager.getInstance().navigation("/RWebView/showWebViewPage", bundle);
                    break;
                case "/WebView/jumpToBrowser/RW":
                case "/WebView/jumpToBrowser/R":
                    // Both browser page types share this branch. Without "parameters" nothing is
                    // opened, yet true is still returned.
                    JSONObject params = object.optJSONObject("parameters");
                    if(params != null){
                        String schemeUrl = params.optString("schemeUrl");//跳转的地址
                        String packageName = params.optString("packageName");//当前h5页面 包名
                        // The handler is passed along, so replying to the page is left to
                        // WebViewUtil.
                        WebViewUtil.startSystemWebViewWithCallBack(webViewContainer.getAppActivity(),schemeUrl, packageName, handler);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public boolean networkStatus(JSONObject object, CompletionHandler<String> handler) {
            if (super.networkStatus(object, handler)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean openWebView(JSONObject object, CompletionHandler<String> handler) {
            if (super.openWebView(object, handler)) {
                return true;
            }
            // Only non-empty values are put into the bundle, so the page route keeps its own
            // defaults for missing keys.
            Bundle bundle = new Bundle();
            String url = object.optString("url", "");
            String title = object.optString("title", "");
            String lanscape = object.optString("lanscape", "");
            String showNav = object.optString("showNav", "");
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("key_ds_url", url);
            }
            // A title forces the navigation bar on, even when showNav was absent.
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("key_ds_title", title);
                showNav = "true";
            }
            // For example, {"url":"x","showNav":"true"} without a title yields NAVIGATIONBAR
            // "true" and the default title "导航".
            if (!TextUtils.isEmpty(showNav)) {
                bundle.putString("NAVIGATIONBAR", showNav);
                if (TextUtils.isEmpty(title)) {
                    bundle.putString("key_ds_title", "导航");
                }
            }
            if (!TextUtils.isEmpty(lanscape)) {
                bundle.putString("key_ds_landscape", lanscape);
            }
            // Success is replied right after the navigation request, so it confirms the page was
            // requested, not that it loaded.
            RouterManager.getInstance().navigation("/RWebView/showWebViewPage", bundle);
            Map<String, Object> data = new HashMap<>();
            data.put("success", true);
            data.put("message", "");
            handler.complete(GsonUtils.toJson(data));
            return true;
        }

        @Override
        public boolean closeWebView(JSONObject object, CompletionHandler<String> handler) {
            if (super.closeWebView(object, handler)) {
                return true;
            }
            // Only "root" (any case) is handled. It navigates to the switcher stage path and
            // returns true even when that provider is missing; any other value returns false.
            String to = object.optString("to");
            if ("root".equalsIgnoreCase(to)) {
                SwitcherRouterConstantsProvider provider = RouterManager.getInstance().getService(SwitcherRouterConstantsProvider.class);
                if(provider != null){
                    String destination = provider.getSwitcherModuleStagePath();
                    RouterManager.getInstance().navigation(destination);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean serviceError(JSONObject object, CompletionHandler<String> handler) {
            if (super.serviceError(object, handler)) {
                return true;
            }
            try {
                // getString throws JSONException when "code" is absent. It is caught below and the
                // method returns false.
                String code = object.getString("code");
                switch (code) {
                    // Both codes get the same handling. The brand code defaults to "1" when no
                    // SwitcherService is registered.
                    case "14108":
                    case "14101":
                        String brandCode = "1";
                        SwitcherService switcherService = RouterManager.getInstance().getService(SwitcherService.class);
                        if(switcherService != null){
                            brandCode = switcherService.getBrandCode();
                        }
                        LoginRouteProvider loginRouteProvider = RouterManager.getInstance().getService(LoginRouteProvider.class);
                        if (loginRouteProvider != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(loginRouteProvider.getLoginExtra().getKeyBrandcode(), brandCode);
                            // Unlike navToLogin, this path passes a LoginNavigationCallback built
                            // with this delegate.
                            RouterManager.getInstance().navigation(
                                    loginRouteProvider.getLoginModuleLoginPath(),
                                    bundle,
                                    new LoginNavigationCallback(this));
                        }
                        // The reply is sent immediately and does not wait for the login page to
                        // finish.
                        Map<String, Object> data = new HashMap<>();
                        data.put("success", true);
                        data.put("message", "");
                        handler.complete(GsonUtils.toJson(data));
                        return true;
                    default:
                        return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean share(JSONObject object, CompletionHandler<String> handler) {
            if (super.share(object, handler)) {
                return true;
            }
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webShare(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }

            DeepLinkService deepLinkService = RouterManager.getInstance().getService(DeepLinkService.class);
            // The deep-link service may rewrite the url into its platform share form; without it,
            // the raw url is used.
            String url = deepLinkService != null ? deepLinkService.getPlatformShareUrl(object.optString("url", "")) :  object.optString("url", "");
            String title = object.optString("title", "");
            String content = object.optString("content", "");
            String imgUrl = object.optString("imgUrl", "");
            String shareType = object.optString("shareType", "");
            // shareType "1" maps to 4. Any other value, including an empty one, maps to 2.
            int mShareType = "1".equals(shareType) ? 4 : 2;
            // Weibo is offered only when the url is non-empty and does not contain "video" in any
            // letter case, since the check upper-cases the url first.
            boolean bWeiBo = !(TextUtils.isEmpty(url) || url.toUpperCase().contains("VIDEO"));
            String appName = "R标";
            ShareManager shareManager = new ShareManager(webViewContainer);
            List<String> platformList = new ArrayList<>();
            platformList.add("MODEL_WECHAT_MOMENT");
            platformList.add("MODEL_WECHAT");
            platformList.add("MODEL_QQ");
            platformList.add("MODEL_QZONE");
            if (bWeiBo) {
                platformList.add("MODEL_WEIBO");
            }
            // Success replies with the chosen channel; failure replies with success false and no
            // channel.
            shareManager.setShareResultListener(new IShareResultListener() {
                @Override
                public void successShare(ShareData shareData) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("success", true);
                    data.put("message", "请求成功");
                    data.put("channel", getChannel(shareData.getPlatform()));
                    handler.complete(GsonUtils.toJson(data));
                }

                @Override
                public void errorShare(String error) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("success", false);
                    data.put("message", "请求失败");
                    handler.complete(GsonUtils.toJson(data));
                }

                // Maps platform constants to the channel names sent to the page, with "" for
                // unknown ones. getShareModeName maps the same constants to display names instead.
                String getChannel(String channel) {
                    return TextUtils.equals("MODEL_QQ", channel) ? "QQ"
                            :TextUtils.equals("MODEL_QZONE", channel) ? "QQZone":
                            TextUtils.equals("MODEL_WECHAT", channel) ? "WeChat":
                            TextUtils.equals("MODEL_WECHAT_MOMENT", channel) ? "friendCircle":
                            TextUtils.equals("MODEL_WEIBO", channel) ? "WeiBo":
                            TextUtils.equals("MODEL_CLIP", channel) ? "复制链接":
                            "";
                }
            });
            // Wrapping the manager in Observable.just ties the share to the container's lifecycle:
            // after DESTROY the emission is dropped, otherwise the share runs on the main thread.
            Observable.just(shareManager)
                    .compose(webViewContainer.bindUntilEvent(IViewDelegate.ViewEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ShareManager>() {
                        @Override
                        public void accept(ShareManager shareManager) throws Exception {
                            // The mini path is the share url only when BaseUrlConfig's brand code
                            // equals "4", otherwise null. Weibo text is title followed by url.
                            shareManager.share(new ShareData.Builder()
                                    .setUrl(url)
                                    .setTitleMaxLength128(title)
                                    .setContentMaxLength512(content)
                                    .setImageUrl(imgUrl)
                                    .setMiniPath("4".equals(BaseUrlConfig.getBrandCode()) ? url : null)
                                    .setShareType(mShareType).setPlatformList(platformList)
                                    .setWbContent(title + url)
                                    .setAppNameMaxLength16(appName).build());
                        }
                    });
            // The page gets its reply through the share listener above, not through this return
            // value.
            return false;
        }

        @Override
        public boolean getUserInfo(JSONObject object, CompletionHandler<String> handler) {
            if (super.getUserInfo(object, handler)) {
                return true;
            }
            // Without a token, failure is replied first, then the keyboard is hidden and the login
            // page is opened. In both branches the call counts as handled.
            String token = getUserToken();
            if (TextUtils.isEmpty(token)) {
                Map<String, Object> data = new HashMap<>();
                data.put("success", false);
                data.put("message", "请求失败");
                handler.complete(GsonUtils.toJson(data));
                // Hides the soft keyboard, if open, before leaving for the login page.
                if (KeyboardUtils.isSoftInputVisible(webViewContainer.getAppActivity())) {
                    KeyboardUtils.hideSoftInput(webViewContainer.getAppActivity());
                }
                navToLogin();
            }else {
                // The live* values come from the static helpers; ids and phone numbers are sent
                // Base64-encoded or as "".
                Map<String, Object> data = new HashMap<>();
                data.put("success", true);
                data.put("message", "请求成功");
                data.put("nickName", getUserNick());
                data.put("liveId", getLiveId());
                data.put("liveWatchManId", getLiveWatchManId());
                data.put("liveWatchManMobile", getLiveWatchManMobile());
                data.put("liveWatchManToken", getLiveWatchManToken());
                handler.complete(GsonUtils.toJson(data));
            }
            return true;
        }

        @Override
        public boolean getUserId(JSONObject object, CompletionHandler<String> handler) {
            if (super.getUserId(object, handler)) {
                return true;
            }
            // Both the token and the user id must be non-empty; otherwise the page gets a failure
            // and the login page opens.
            String token = getUserToken();
            String userIdentifier = getUserIdentifier();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userIdentifier)) {
                Map<String, Object> data = new HashMap<>();
                data.put("success", false);
                data.put("message", "请求失败");
                handler.complete(GsonUtils.toJson(data));
                if (KeyboardUtils.isSoftInputVisible(webViewContainer.getAppActivity())) {
                    KeyboardUtils.hideSoftInput(webViewContainer.getAppActivity());
                }
                navToLogin();
                return true;
            }
            // A new repository is made per call, and the request is bound to the container's
            // DESTROY event. UserIdSubscriber receives the handler for the page's reply.
            BrowserRepository browserRepository = new BrowserRepository();
            browserRepository.getUserId(token, userIdentifier).compose(webViewContainer.bindUntilEvent(IViewDelegate.ViewEvent.DESTROY))
                    .subscribe(new UserIdSubscriber(handler));
            return true;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean getNickName(JSONObject object, CompletionHandler<String> handler) {
            // Unlike the other overrides, the base implementation is not consulted. A single reply
            // is sent at the end for both branches.
            String token = getUserToken();
            Map<String, Object> data = new HashMap<>();
            if(TextUtils.isEmpty(token)){
                data.put("success", false);
                data.put("message", "请求失败");
                if (KeyboardUtils.isSoftInputVisible(webViewContainer.getAppActivity())) {
                    KeyboardUtils.hideSoftInput(webViewContainer.getAppActivity());
                }
                navToLogin();
            }else{
                String nick = getUserNick();
                data.put("success", true);
                data.put("message", "请求成功");
                data.put("nickName", nick);
            }
            handler.complete(GsonUtils.toJson(data));

            return true;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean scan(JSONObject object, CompletionHandler<String> handler) {
            if (super.scan(object, handler)) {
                return true;
            }
            // Builds a browsable VIEW intent for a custom-scheme uri. Component and selector are
            // cleared, so only the uri decides which activity handles it.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("smartsaic://marvel/pilecontrol");
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            // Scan options sent to the scanner under the "QRRequest" extra. The request type is
            // checked again when results come back.
            HashMap<String, Object> data = new HashMap<>();
            data.put("hand_light", true);//支持手电筒
            data.put("hand_input", false);//支持输入
            data.put("title", "将条码/二维码放入框内即可开始扫描");
            data.put("request_type", AppBrowserConstants.QR_WEB_SCAN);
            data.put("bar_code", false);

            // The receiver is this manager's hash code as a string. The listener below returns the
            // same string, so scan results can be matched to this manager.
            data.put("receiver", String.valueOf(AppWebViewManager.this.hashCode()));
            intent.putExtra("QRRequest", data);
            webViewContainer.startNewActivityIfNeeded(intent, -1);
            ScanQRCodeEventManager qRCodeEventManager = RouterManager.getInstance().getService(ScanQRCodeEventManager.class);
            if(qRCodeEventManager != null){
                // A new listener is added on each scan call. Without a ScanQRCodeEventManager no
                // result listener is registered.
                qRCodeEventManager.addScanQRCodeEventListener(new ScanQRCodeEventManager.IScanQRCodeReceiver() {
                    @Override
                    public String getReceiverHashCode() {
                        return String.valueOf(AppWebViewManager.this.hashCode());
                    }

                    @Override
                    public void onSuccess(String data, int requestType) {
                        // Results tagged with another request type are ignored.
                        if(requestType == AppBrowserConstants.QR_WEB_SCAN){
                            //检测JSONObject,错误的解析，需要包装一次""
                            try {
                                // Data that does not parse as a JSON object is wrapped in quotes,
                                // so "ABC123" becomes "\"ABC123\"", while "{...}" text passes
                                // unchanged.
                                new JSONObject(data);
                            } catch (JSONException e) {
                                data = "\"" + data + "\"";
                            }
                            Map<String, Object> result = new HashMap<>();
                            result.put("success", true);
                            result.put("message", "请求成功");
                            result.put("value", data);
                            handler.complete(GsonUtils.toJson(result));
                        }
                    }

                    @Override
                    public void onFailed(String data, int requestType) {
                        // Failure replies with an empty value, again only for this request type.
                        if(requestType == AppBrowserConstants.QR_WEB_SCAN){
                            Map<String, Object> result = new HashMap<>();
                            result.put("success", false);
                            result.put("message", "请求失败");
                            result.put("value", "");
                            handler.complete(GsonUtils.toJson(result));
                        }
                    }
                });
            }
            return true;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean openStore(JSONObject object, CompletionHandler<String> handler) {
            if (super.openStore(object, handler)) {
                return true;
            }
            // Without an event provider, only a long toast is shown and false is returned.
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webStoreDetail(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }

            if (webViewContainer != null && webViewContainer.getAppContext() != null) {
                MGToast.showLongToast(webViewContainer.getAppContext(), "openStore未实现");
            }
            return false;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean checkBill(JSONObject object, CompletionHandler<String> handler) {
            if (super.checkBill(object, handler)) {
                return true;
            }
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webCheckBill(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }

            // Opening the invoice list needs both the order service and a non-empty orderId.
            // pushed records whether navigation happened and is returned.
            String orderId = object.optString("orderId");
            boolean pushed = false;
            IOrderServiceRouteProvider orderService =
                    RouterManager.getInstance().getService(IOrderServiceRouteProvider.class);
            if(orderService != null && !TextUtils.isEmpty(orderId)){
                Bundle bundle = new Bundle();
                bundle.putString(orderService.getOrderExtra().getKeyOrderId(), orderId);
                RouterManager.getInstance().navigation(orderService.getInvoiceListPath(), bundle);
                pushed = true;
            }
            // The toast appears only when nothing was pushed and a context is available.
            if (!pushed && webViewContainer != null && webViewContainer.getAppContext() != null) {
                MGToast.showLongToast(webViewContainer.getAppContext(), "IOrderServiceRouteProvider 未实现");
            }
            return pushed;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean sendMessageToNative(JSONObject object, CompletionHandler<String> handler) {
            if (super.sendMessageToNative(object, handler)) {
                return true;
            }
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webSendMessageToNative(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }

            // "bindCarSuccess" shows a toast and returns true. Other types fall through to return
            // false.
            String type = object.optString("type");
            if ("bindCarSuccess".equals(type)) {
                if (webViewContainer != null && webViewContainer.getAppContext() != null) {
                    MGToast.showLongToast(webViewContainer.getAppContext(), "bindCarSuccess回调未实现");
                }
                return true;
            } else if("getStatusBarHeight".equals(type)) {
                Map<String, Object> data = new HashMap<>();
                data.put("success", true);
                if (webViewContainer.getAppActivity() != null) {
                    data.put("message", "请求成功");
                    data.put("statusBarHeight", ConvertUtils.px2dp(ImmersionBar.getStatusBarHeight(webViewContainer.getAppActivity())));
                } else {
                    data.put("message", "请求失败，返回默认高度");
                    data.put("statusBarHeight", 24);
                }
                handler.complete(GsonUtils.toJson(data));
            }

            return false;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean appointment(JSONObject object, CompletionHandler<String> handler) {
            if (super.appointment(object, handler)) {
                return true;
            }
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webAppointment(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }
            if (webViewContainer != null && webViewContainer.getAppContext() != null) {
                MGToast.showLongToast(webViewContainer.getAppContext(), "appointment 未实现");
            }
            return false;
        }

        @Override
        public boolean viewOrderDetails(JSONObject object, CompletionHandler<String> handler) {
            if (super.viewOrderDetails(object, handler)) {
                return true;
            }
            if(WebViewEventManager.getInstance().getEventProvider() != null && WebViewEventManager.getInstance().getEventProvider().webOrderDetails(webViewContainer.getAppActivity(), object, handler)){
                return true;
            }
            // Only order type "900100" is handled, with a toast and true. An empty or any other
            // type returns false.
            String orderType = object.optString("orderType");
            if (!TextUtils.isEmpty(orderType)) {
                switch (orderType) {
                    case "900100":
                        if (webViewContainer != null && webViewContainer.getAppContext() != null) {
                            MGToast.showLongToast(webViewContainer.getAppContext(), "SuperVipServiceInsuranceOrder 未实现");
                        }
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean getToken(JSONObject object, CompletionHandler<String> handler) {
            if (super.getToken(object, handler)) {
                return true;
            }
            // The token may be null or empty here; the reply still reports success, along with a
            // fixed url string.
            String token = getUserToken();
            Map<String, Object> data = new HashMap<>();
            data.put("success", true);
            data.put("message", "请求成功");
            data.put("token", token);
            data.put("url", "www.baidu.com");
            handler.complete(GsonUtils.toJson(data));
            return true;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Override
        @Deprecated
        public boolean openWebViewWithTitle(JSONObject object, CompletionHandler<String> handler) {
            if (super.openWebViewWithTitle(object, handler)) {
                return true;
            }
            // Reuses openWebView, which sends the reply itself. True is returned whatever
            // openWebView returns.
            openWebView(object, handler);

            return true;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Deprecated
        @Override
        public boolean shareComplete(JSONObject object, CompletionHandler<String> handler) {
            if (super.shareComplete(object, handler)) {
                return true;
            }
            //和openWebViewWithTitle对等分享
            share(object,handler);
            // share's own return value is ignored. Its reply reaches the page through the share
            // listener.
            return true;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Deprecated
        @Override
        public boolean addressList(JSONObject object, CompletionHandler<String> handler) {
            // Only the base implementation can handle this call.
            if (super.addressList(object, handler)) {
                return true;
            }
            return false;
        }

        //老方法，H5已废弃，兼容低版本H5
        @Deprecated
        @Override
        public boolean statistics(JSONObject object, CompletionHandler<String> handler) {
            // Only the base implementation can handle this call.
            if (super.statistics(object, handler)) {
                return true;
            }
            return false;
        }

    };

    /**
     * Stores the listener locally instead of calling super, so the default listener installed in
     * setWebViewContainer stays in place.
     */
    @Override
    public void setListener(WebViewListener.OnWebviewLoadListener mOnWebviewLoadListener) {
        mWebViewLoadListener = mOnWebviewLoadListener;
    }

    /**
     * <p>启动选择支付方式</p>
     *
     * @param price    价格
     * @param payId    支付唯一标识
     * @param mallType 商城类型
     * @param orderId  订单Id
     * @see SaicPayService
     */
    final void startSelectPayWay(String price, String payId, String mallType, String orderId, CompletionHandler handler) {
        // Needs both the pay service and its RouterExtras, which supply the bundle key names. If
        // either is missing, nothing is started and no reply reaches the handler. Otherwise
        // SelectPayWayCallback gets the extras and the handler.
        SaicPayService payService = RouterManager.getInstance().getService(SaicPayService.class);
        if (payService != null) {
            SaicPayService.RouterExtras extras = payService.getRouterExtras();
            if (extras != null) {
                Bundle extra = new Bundle();
                extra.putString(extras.getPriceKey(), price);
                extra.putString(extras.getPayIdKey(), payId);
                extra.putString(extras.getMallTypeKey(), mallType);
                extra.putString(extras.getOrderIdKey(), orderId);
                payService.startSelectPayWay(extra, new SelectPayWayCallback(extras, handler));
            }
        }
    }

    /**
     * Returns display names for the share platform constants, or "" for null and unknown values,
     * since TextUtils.equals tolerates null.
     */
    public static String getShareModeName(String model) {
        if (TextUtils.equals("MODEL_QQ", model)) {
            return "QQ";
        } else if (TextUtils.equals("MODEL_QZONE", model)) {
            return "QQ空间";
        } else if (TextUtils.equals("MODEL_WECHAT", model)) {
            return "微信";
        } else if (TextUtils.equals("MODEL_WECHAT_MOMENT", model)) {
            return "朋友圈";
        } else if (TextUtils.equals("MODEL_WEIBO", model)) {
            return "微博";
        } else if (TextUtils.equals("MODEL_CLIP", model)) {
            return "复制链接";
        }
        return "";
    }

    /**
     * Opens the login page with the brand code, which defaults to "1" when no SwitcherService is
     * registered. Does nothing when no LoginRouteProvider is registered.
     */
    static void navToLogin() {
        SwitcherService switcherService = RouterManager.getInstance().getService(SwitcherService.class);
        String brandCode = "1";
        if(switcherService != null){
            brandCode = switcherService.getBrandCode();
        }
        LoginRouteProvider loginRouteProvider = RouterManager.getInstance().getService(LoginRouteProvider.class);
        if (loginRouteProvider != null) {
            String destination = loginRouteProvider.getLoginModuleLoginPath();//登录页面跳转地址
            Bundle bundle = new Bundle();
            bundle.putString(loginRouteProvider.getLoginExtra().getKeyBrandcode(), brandCode);
            RouterManager.getInstance().navigation(destination, bundle);
        }
    }

}
