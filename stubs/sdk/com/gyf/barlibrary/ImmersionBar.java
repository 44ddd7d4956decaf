/*
 * Small stand-in for the ImmersionBar library (com.gyf.barlibrary), which is not served here.
 * Only the members the app calls, written from its callers: a per-activity (or per-fragment)
 * builder whose init() applies the chosen status and navigation bar look through the Window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one builder per activity or fragment in a static map from with() until destroy(), so
 * settings made in separate calls add up; init() then reads them all and applies them through the
 * activity's Window: bar colors from color resources (Lollipop and up), system UI flags for dark
 * text and hidden bars, fitsSystemWindows on the content root, the soft input mode, and a top
 * padding of the status bar height on the title bar. Padding already added to a title bar view is
 * remembered per view, so a second init() adds only the difference, and nothing if the height is
 * unchanged.
 */
public class ImmersionBar {

    /** One builder per activity or fragment, until destroy(). */
    private static final Map<Object, ImmersionBar> BARS = new HashMap<>();

    /** Top padding already added to each title bar view, so init() can run more than once. */
    private static final Map<View, Integer> PADDED_TITLE_BARS = new WeakHashMap<>();

    private final Object owner;
    private final Activity activity;
    private final Fragment fragment;

    private int statusBarColorRes;
    private int navigationBarColorRes;
    private int navigationBarTransformColorRes;
    private boolean transparentStatusBar;
    private boolean darkFont;
    private float darkFontAlpha;
    private Boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    private View titleBarView;
    private int titleBarId;
    private BarHide barHide;

    private ImmersionBar(Object owner, Activity activity, Fragment fragment) {
        this.owner = owner;
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity, activity, null);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            throw new IllegalArgumentException("fragment is null or not attached to an activity");
        }
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(fragment);
            if (bar == null) {
                bar = new ImmersionBar(fragment, fragment.getActivity(), fragment);
                BARS.put(fragment, bar);
            }
            return bar;
        }
    }

    /**
     * Dark status bar text is available from Android 6.0 on.
     */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Height of the status bar in pixels, 0 if unknown.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return systemDimension(activity.getResources(), "status_bar_height");
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColorRes = statusBarColorRes;
        this.transparentStatusBar = false;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        this.navigationBarColorRes = navigationBarColorRes;
        return this;
    }

    /**
     * The color the navigation bar takes when no navigation bar color is given.
     */
    public ImmersionBar navigationBarColorTransform(int navigationBarColorRes) {
        this.navigationBarTransformColorRes = navigationBarColorRes;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        this.transparentStatusBar = true;
        this.statusBarColorRes = 0;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * @param statusAlpha where dark text is not available, how much the status bar color is
     *                    darkened (0..1) so light text stays readable
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = Math.max(0f, Math.min(1f, statusAlpha));
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        this.keyboardMode = softInputMode;
        return this;
    }

    /**
     * The view that sits under the status bar; init() pads it by the status bar height.
     */
    public ImmersionBar titleBar(View view) {
        this.titleBarView = view;
        this.titleBarId = 0;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        this.titleBarId = viewId;
        this.titleBarView = null;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * Applies the settings to the activity's window.
     */
    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int statusColor = transparentStatusBar || statusBarColorRes == 0
                    ? Color.TRANSPARENT : color(statusBarColorRes, Color.TRANSPARENT);
            if (darkFont && !isSupportStatusBarDarkFont() && darkFontAlpha > 0f) {
                statusColor = darken(statusColor, darkFontAlpha);
            }
            window.setStatusBarColor(statusColor);

            int navRes = navigationBarColorRes != 0 ? navigationBarColorRes : navigationBarTransformColorRes;
            if (navRes != 0) {
                window.setNavigationBarColor(color(navRes, window.getNavigationBarColor()));
            }
        }

        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && isSupportStatusBarDarkFont()) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR) {
            ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(ui);

        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                View root = content.getChildAt(0);
                root.setFitsSystemWindows(fitsSystemWindows);
                root.requestApplyInsets();
            }
        }

        // This stub only sets the soft input mode, while the library also listens for layout
        // changes to keep the content above the keyboard.
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }

        View titleBar = titleBarView;
        if (titleBar == null && titleBarId != 0) {
            View fragmentView = fragment != null ? fragment.getView() : null;
            titleBar = fragmentView != null ? fragmentView.findViewById(titleBarId) : activity.findViewById(titleBarId);
        }
        if (titleBar != null) {
            padTitleBar(titleBar, getStatusBarHeight(activity));
        }
    }

    /**
     * Forgets this builder; the next with() starts from defaults.
     */
    public void destroy() {
        synchronized (BARS) {
            if (BARS.get(owner) == this) {
                BARS.remove(owner);
            }
        }
    }

    private static void padTitleBar(View view, int statusBarHeight) {
        Integer applied = PADDED_TITLE_BARS.get(view);
        int delta = statusBarHeight - (applied == null ? 0 : applied);
        if (delta == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += delta;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + delta,
                view.getPaddingRight(), view.getPaddingBottom());
        PADDED_TITLE_BARS.put(view, statusBarHeight);
    }

    private int color(int colorRes, int fallback) {
        try {
            return ContextCompat.getColor(activity, colorRes);
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }

    private static int darken(int color, float alpha) {
        float keep = 1f - alpha;
        int a = Color.alpha(color);
        int r = (int) (Color.red(color) * keep);
        int g = (int) (Color.green(color) * keep);
        int b = (int) (Color.blue(color) * keep);
        // A transparent bar darkened by alpha becomes black at that opacity.
        int outAlpha = Math.max(a, (int) (255 * alpha));
        return Color.argb(outAlpha, r, g, b);
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        if (id == 0) {
            return 0;
        }
        try {
            return resources.getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
