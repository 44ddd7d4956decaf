/*
 * Base activity that runs a fixed setup order in onCreate: restore saved state, call
 * initBeforeViewCreated, inflate the layout from setLayoutResourceID, style the status bar, call
 * initData and then initView, and finally attach swipe-back support through
 * SwipeBackActivityHelper. Subclasses change its behaviour by overriding the hook methods, which
 * here do nothing or return a fixed default. It also adapts screen density in getResources, works
 * around orientation requests for translucent or floating windows on API 26 using reflection, and
 * maps ViewEvent values onto Rx lifecycle events. When a subclass opts in, an application-wide
 * lifecycle callback lets it watch other IViewDelegate activities.
 */
package com.rm.kit.app;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements SwipeBackActivityBase, IViewDelegate {

    /**
     * getClass() returns the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Created in onCreate after the layout is set and released in onDestroy. It stays null if
     * onCreate returns early or has not run yet.
     */
    private SwipeBackActivityHelper mHelper;
    /**
     * Holds the application context from onCreate until onDestroy sets it back to null.
     */
    public Context mContext;

    /**
     * Created lazily on the first getResources call that does not use default resources, then
     * reused on later calls.
     */
    private ScreenSizeAdapter mScreenSizeAdapter;

    /**
     * 标识是否是不可见的Activity样式
     * 透明或者弹窗模式弹起的Activity
     */
    boolean isInvisibleStatus;
    int activityHashCode;
    /**
     * Registered on the Application in onCreate and removed in onDestroy, both times only when
     * isObserveNextViewDelegateLifecycle returns true. It forwards create, start and stop events
     * of any activity that implements IViewDelegate to the onNextViewDelegate hooks, checking the
     * flag again on each event.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if ((activity instanceof IViewDelegate && isObserveNextViewDelegateLifecycle())) {
                onNextViewDelegateCreated((IViewDelegate) activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if ((activity instanceof IViewDelegate && isObserveNextViewDelegateLifecycle())) {
                onNextViewDelegateVisible((IViewDelegate) activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if ((activity instanceof IViewDelegate && isObserveNextViewDelegateLifecycle())) {
                onNextViewDelegateInVisible((IViewDelegate) activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public BaseActivity() {
        super();
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    /**
     * Layout id given to setContentView in onCreate, read only when the android.R.id.content frame
     * exists.
     */
    protected abstract  int setLayoutResourceID();
    /**
     * 初始化ViewId之前被调用的方法
     */
    protected void initBeforeViewCreated() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }


    /**
     * Runs in onCreate after the layout is set and the status bar styled, always before initView,
     * so views built in initView can use data loaded here.
     */
    protected void initData() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }

    protected void initView() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }


    /**
     * 是否检测哪一个Activity的弹窗弹起
     */
    protected boolean isObserveNextViewDelegateLifecycle(){
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Defaults to false, so no callback is registered. onCreate and onDestroy each read this
        // value separately, so an override must give the same answer both times or registration
        // and removal will not pair up.
        return false;
    }
    /**
     * 当下一个View被创建时
     */
    protected void onNextViewDelegateCreated(IViewDelegate nextViewDelegate) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }
    /**
     * 当下一个View弹出时
     */
    protected void onNextViewDelegateVisible(IViewDelegate nextViewDelegate) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }
    /**
     * 当下一个View不可见时
     */
    protected void onNextViewDelegateInVisible(IViewDelegate nextViewDelegate) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }

    public boolean isSupportSwipeBack() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Read in onCreate and again in onPostCreate; an override should return the same value
        // both times so that setup is either done at both steps or skipped at both.
        return true;
    }

    protected boolean isUseDefaultResources() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Returning true makes getResources skip density adaptation and hand back the system
        // resources unchanged.
        return false;
    }

    protected void setStatusBar() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Both branches ask for dark status-bar text, fit system windows and resize the layout for
        // the soft keyboard. Only the else branch passes 0.2f as the extra argument, for devices
        // where ImmersionBar reports no dark-font support.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        }
    }

    protected void setTransparentStatusBar() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Unlike setStatusBar, this sets neither fitsSystemWindows nor keyboard handling, so
        // subclasses calling it handle insets themselves.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(true, 0.2f).init();
        }
    }

    protected void addFragment(@IdRes int containerId, @NonNull Fragment fragment, @Nullable String fragmentTag) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId,fragment,fragmentTag);
        // commit() schedules the transaction rather than running it at once, and it throws
        // IllegalStateException when called after the activity's state has been saved.
        fragmentTransaction.commit();
    }


    /**
     * Oreo 下透明或浮动样式的 Activity 先通过反射修改AppCompatActivity的mActivityInfo.screenOrientation值，
     * 再请求横竖屏方向
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Applies only on API 26 exactly, to translucent or floating windows. fixOrientation
        // resets the recorded orientation to unspecified and its result is logged. The overridden
        // setRequestedOrientation returns early under this same condition.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O&&isTranslucentOrFloating()){
            boolean result  =  fixOrientation();
            Log.d(TAG, "onCreate: fixOrientation when Oreo, result = " + result);
            setRequestedOrientation(initRequestOrientation());
        }
        // Registered before super.onCreate, so the callback is already in place when the
        // Application dispatches lifecycle events.
        if (null!=getApplication()&&isObserveNextViewDelegateLifecycle()) {
            getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        restoreInstanceState(savedInstanceState);
        initBeforeViewCreated();
        // If the content frame is missing, onCreate returns before the layout, status bar, init
        // hooks and swipe-back helper, and mHelper stays null.
        ViewGroup contentGroup = findViewById(android.R.id.content);
        if(null==contentGroup){
            return;
        }
        setContentView(setLayoutResourceID());
        setStatusBar();
        initData();
        initView();

        // The helper is created even when swipe-back is off, so findViewById and onDestroy can
        // still consult it.
        mHelper = new SwipeBackActivityHelper();
        if (isSupportSwipeBack()) {
            mHelper.onActivityCreate(this);
            mHelper.getSwipeBackLayout()
                    .addSwipeListener(new SwipeBackLayout.SwipeListener() {
                        @Override
                        public void onScrollStateChange(int state, float scrollPercent) {

                        }

                        @Override
                        public void onEdgeTouch(int edgeFlag) {

                        }

                        @Override
                        public void onScrollOverThreshold() {

                        }
                    });
        }
    }
    @Override
    public Resources getResources() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The framework may call this many times. initAppInitialDensity runs on every call, and
        // unless isUseDefaultResources opts out, adapterScreenSize is applied with 375 as its
        // argument to the same Resources object that is then returned.
        Resources resources= super.getResources();
        ScreenSizeAdapter.initAppInitialDensity();
        if(isUseDefaultResources()){
            return resources;
        }

        if (null==mScreenSizeAdapter){
            mScreenSizeAdapter= new ScreenSizeAdapter(this);
        }

       mScreenSizeAdapter.adapterScreenSize(getApplicationContext(),resources,375);

       return resources;
    }

    protected void restoreInstanceState(Bundle savedInstanceState) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        super.onPostCreate(savedInstanceState);
        // Completes the swipe-back setup once the content exists. Exceptions are printed and
        // ignored, so a failure here does not stop the activity from starting.
        if (isSupportSwipeBack()) {
            try {
                mHelper.onPostCreate(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Searches the activity's own views first and falls back to the swipe-back helper only
        // when nothing is found and the helper exists. The cast is unchecked, so a wrong T fails
        // at the caller, not here.
        T v = super.findViewById(id);
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToRxLifecycle() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ViewEvent event) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ActivityEvent activityEvent;
        // Maps each ViewEvent to the ActivityEvent with the same name. DESTROY and any value not
        // listed both become DESTROY, so the stream at least ends when the activity is destroyed.
        switch (event) {
            case CREATE:
                activityEvent = ActivityEvent.CREATE;
                break;
            case START:
                activityEvent = ActivityEvent.START;
                break;
            case RESUME:
                activityEvent = ActivityEvent.RESUME;
                break;
            case PAUSE:
                activityEvent = ActivityEvent.PAUSE;
                break;
            case STOP:
                activityEvent = ActivityEvent.STOP;
                break;
            case DESTROY:
            default:
                activityEvent = ActivityEvent.DESTROY;
                break;
        }
        // Resolves to the RxAppCompatActivity overload that takes an ActivityEvent, not back to
        // this method.
        return bindUntilEvent(activityEvent);
    }


    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Needs mHelper, which exists only once onCreate has reached the helper setup.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Makes the window translucent before the scroll starts, so the activity behind stays
        // visible while this one slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onDestroy() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // Must use the same condition as the registration in onCreate so that the callback is
        // removed. ImmersionBar state and the helper are released before super.onDestroy runs.
        if (null!=getApplication()&&isObserveNextViewDelegateLifecycle()) {
            getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        ImmersionBar.with(this).destroy();
        mContext = null;
        if (mHelper != null)
            mHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // On API 26 with a translucent or floating window, every orientation request is dropped
        // and only logged; on all other versions and window styles it goes through normally.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.d(TAG, "setRequestedOrientation: avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
    protected int initRequestOrientation(){
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
      // Portrait by default; only read on the API 26 translucent path in onCreate.
      return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public Activity getAppActivity() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        // These accessors each return this, typed as the view that an IViewDelegate caller needs.
        return this;

    }

    @Override
    public Context getAppContext() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        return this;
    }

    @Override
    public LifecycleOwner getAppLifecycle() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        return this;
    }

    @Override
    public RxAppCompatActivity getRxAppActivity() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        return this;
    }

    /**************************************Oreo 8.0***************************************************/

    /**
     * 反射方法，检测当前的Activity窗口
     */
    private boolean isTranslucentOrFloating() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array from com.android.internal.R and passes the
            // activity's styled attributes to ActivityInfo's hidden static
            // isTranslucentOrFloating. Any reflection failure is printed and the result stays
            // false, which turns off both orientation workarounds.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 使用反射修改AppCompatActivity的mActivityInfo.screenOrientation。
     */
    private boolean fixOrientation() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // Writes SCREEN_ORIENTATION_UNSPECIFIED into the private mActivityInfo field of
            // Activity. Returns false, after printing the exception, if the field cannot be read
            // or written.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用于开启新的activity
     */
    @Override
    public void startNewActivity(Intent intent) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        // Thin wrappers, so that code holding only an IViewDelegate can start activities. The
        // boolean returned by startActivityIfNeeded is dropped below.
        this.startActivity(intent);
    }

    @Override
    public void startNewActivityIfNeeded(@NonNull Intent intent, int requestCode) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        startActivityIfNeeded(intent,requestCode);
    }

    @Override
    public void startNewActivityForResult(@NonNull Intent intent,int requestCode) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void subscribeDestroyEvent(Runnable runnable ) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Each call adds a separate subscription to the lifecycle stream, so registering the same
        // runnable twice makes it run twice on DESTROY. Events other than DESTROY are ignored.
        lifecycle().subscribe((ActivityEvent event) -> {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            if (event==ActivityEvent.DESTROY){
                runnable.run();
            }
        });
    }
}
