/*
 * Launcher activity that decides where the app opens and then closes itself. onCreate has three
 * paths. A push payload in the intent extra is forwarded to the push event service. A launch that
 * only brings the task to the front routes a URI deep link or the service's stored deep link. A
 * normal start passes any URI deep link to linkNextEvent, hides the system bars and continues. It
 * goes straight on when READ_PHONE_STATE is granted, and otherwise only after the privacy dialog's
 * next button. gotoLoginOrHome, run through the shared handler, opens login or one of two switcher
 * pages and finishes once the target arrives.
 */
package com.welreria.splash.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.requestpermission.PermissionsUtil;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.DeepLinkService;
import com.rm.lib.res.r.provider.PushEventHandlerService;
import com.rm.lib.res.r.provider.SwitcherService;
import com.rm.lib.res.r.route.browser.BrowserRouteProvider;
import com.rm.lib.res.r.route.login.LoginRouteProvider;
import com.rm.lib.res.r.route.switchapp.SwitcherRouterConstantsProvider;
import com.welreria.splash.util.SplashUtils;
import com.welreria.splash.widget.PrivacyRightsDialog;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends AndroidPopupActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private ImmersionBar immersionBar;
    private DeepLinkService deepLinkService;
    /**
     * Shared by gotoOpenPage and onResume, and cleared in onDestroy so that a navigation still
     * pending does not run after teardown.
     */
    private Handler handler = new Handler();
    /**
     * Kept only so onDestroy can dismiss a dialog that is still showing.
     */
    private PrivacyRightsDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch from a push notification carries its payload in this extra. The payload is
        // dispatched and the activity closes without showing any UI or checking login.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ali_push_extra_key"))) {
            String jsonStr = getIntent().getStringExtra("ali_push_extra_key");
            PushEventHandlerService pushEventHandlerService = RouterManager.getInstance().getService(PushEventHandlerService.class);
            if (pushEventHandlerService != null) {
                pushEventHandlerService.handleRwPushMessageToMainDispatch(jsonStr);
            }
            finish();
            return;
        }
        // warm start: activity brought to front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A URI with a non-empty path query parameter takes priority over the service's stored
            // deep link.
            if (handleScheme()) {
                finish();
                return;
            }
            if (deepLinkService == null) {
                deepLinkService = RouterManager.getInstance().getService(DeepLinkService.class);
            }
            if (deepLinkService != null) {
                Map<String, String> deeplink = deepLinkService.getDeeplinkInfo();
                deepLinkService.navigationPage(deeplink);
            }
            finish();
            return;
        }
        // On a normal start the link is not navigated to at once. It goes to linkNextEvent, and
        // startup continues to login or home.
        handleSchemeWhenHomeShow();
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar
                .navigationBarColorTransform(android.R.color.transparent)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        accessRequestDialog();
    }

    private void accessRequestDialog() {
        // When the permission is already granted the privacy dialog is skipped entirely. Otherwise
        // navigation waits for nextClick.
        boolean hasPhoneStatePermission = PermissionsUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasPhoneStatePermission) {
            gotoOpenPage();
        } else {
            final PrivacyRightsDialog dialog = new PrivacyRightsDialog(this);
            dialog.setOnClickListener(new PrivacyRightsDialog.OnPrivacyDialogClickCallback() {
                @Override
                public void uploadClick(boolean isUpload) {

                }

                @Override
                public void nextClick() {
                    // The flag is cleared before the dialog is dismissed and navigation starts.
                    SplashUtils.setIsShowPrivacyDialog(false);
                    safeDismissDialog(dialog);
                    gotoOpenPage();
                }

                @Override
                public void learnMoreClick() {

                }

                @Override
                public void openWebView(String url, String title) {
                    // The privacy text's links open in the in-app browser, with the navigation bar
                    // value fixed to "yes".
                    openWebViewPage(url, "yes", title);
                }
            });
            privacyDialog = dialog;
            dialog.show();
        }
    }

    /**
     * The bundle keys come from the provider's browser extra. If no browser provider is
     * registered, nothing opens.
     */
    final void openWebViewPage(String url, String pageNavigation, String title) {
        BrowserRouteProvider provider = RouterManager.getInstance().getService(BrowserRouteProvider.class);
        if (provider != null) {
            Bundle bundle = new Bundle();
            bundle.putString(provider.getBrowserExtra().keyDSUrl(), url);
            bundle.putString(provider.getBrowserExtra().keyDSNavigationBar(), pageNavigation);
            bundle.putString(provider.getBrowserExtra().keyDSTitle(), title);
            RouterManager.getInstance().navigation(provider.getBrowserPagePath(), bundle);
        }
    }

    final void safeDismissDialog(PrivacyRightsDialog dialog) {
        if (dialog == null) {
            return;
        }
        // Exceptions from isShowing or dismiss are printed and swallowed so that the callers,
        // including onDestroy, carry on.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void gotoOpenPage() {
        // Posting defers navigation until the current callback has returned. onDestroy's
        // removeCallbacksAndMessages cancels it if the activity is destroyed first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                gotoLoginOrHome();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        safeDismissDialog(privacyDialog);
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the posted navigation.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void gotoLoginOrHome() {
        // Zero enter and exit animation resources give the next page a transition with no
        // animation.
        Bundle option = ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle();
        if (!SplashUtils.checkLogin()) {
            LoginRouteProvider loginProvider = RouterManager.getInstance().getService(LoginRouteProvider.class);
            if (loginProvider != null) {
                RouterManager.getInstance().navigation(loginProvider.getLoginModuleLoginPath(), option,
                        new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // The splash closes only once the target page has been reached, so
                                // a failed route leaves it open.
                                finish();
                            }

                            @Override
                            public void onFound(Postcard postcard) {
                            }
                        });
            }
        } else {
            SwitcherRouterConstantsProvider provider = RouterManager.getInstance().getService(SwitcherRouterConstantsProvider.class);
            if(provider == null) {
                // Without the switcher provider neither home path can be built, so nothing
                // navigates and the splash stays open.
                return;
            }
            SwitcherService service = RouterManager.getInstance().getService(SwitcherService.class);
            // A non-empty brand code leads to the stage page with mode type "r". A missing service
            // or an empty code leads to the screen page.
            if(service != null && !TextUtils.isEmpty(service.getBrandCode())){
                option.putString(provider.getSwitcherExtra().getModeType(),"r");
                RouterManager.getInstance()
                        .navigation(provider.getSwitcherModuleStagePath(),
                                option,
                                new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        finish();
                                    }
                                });
            }else {
                RouterManager.getInstance()
                        .navigation(provider.getSwitcherModuleScreenPath(),
                                option,
                                new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        finish();
                                    }
                                });
            }

        }
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        // Called when a system notification that opened this activity is handled. Title, summary
        // and extras are forwarded unchanged to the push event service.
        Log.d("阿里推送", "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extMap);
        PushEventHandlerService pushEventHandlerService = RouterManager.getInstance().getService(PushEventHandlerService.class);
        if (pushEventHandlerService != null) {
            pushEventHandlerService.postPushEvent(title, summary, extMap);
        }
    }

    /**
     * Returns true whenever the URI has a non-empty path, even if no deep link service exists, so
     * the caller finishes either way. For example, "?path=home&params=x" becomes {path=home,
     * params=x}, and a missing params value is stored as null.
     */
    private boolean handleScheme() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String path = uri.getQueryParameter("path");
            if (!TextUtils.isEmpty(path)) {
                String paramsStr = uri.getQueryParameter("params");
                Map<String, String> deeplink_info = new HashMap<>();
                deeplink_info.put("path", path);
                deeplink_info.put("params", paramsStr);
                if (deepLinkService == null) {
                    deepLinkService = RouterManager.getInstance().getService(DeepLinkService.class);
                }
                if (deepLinkService != null) {
                    deepLinkService.navigationPage(deeplink_info);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the same path and params map as handleScheme, but hands it to linkNextEvent and
     * returns nothing, so a normal start continues into the splash flow.
     */
    private void handleSchemeWhenHomeShow() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String path = uri.getQueryParameter("path");
            if (!TextUtils.isEmpty(path)) {
                String params = uri.getQueryParameter("params");
                Map<String, String> link_info = new HashMap<>();
                link_info.put("path", path);
                link_info.put("params", params);
                if (deepLinkService == null) {
                    deepLinkService = RouterManager.getInstance().getService(DeepLinkService.class);
                }
                if (deepLinkService != null) {
                    deepLinkService.linkNextEvent(link_info);
                }
            }
        }
    }

}
