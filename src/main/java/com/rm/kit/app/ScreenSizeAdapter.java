package com.rm.kit.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales the density of a screen's resources so that the screen width equals the design width in
 * dp. Text keeps the user's font scale relative to the new density.
 */
public class ScreenSizeAdapter {

    private static float sInitialDensity;
    private static float sInitialScaledDensity;

    private final Activity mActivity;

    public ScreenSizeAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Remembers the device's own density and font density, once.
     */
    public static void initAppInitialDensity() {
        if (sInitialDensity > 0) {
            return;
        }
        synchronized (ScreenSizeAdapter.class) {
            if (sInitialDensity > 0) {
                return;
            }
            DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
            sInitialScaledDensity = system.scaledDensity > 0 ? system.scaledDensity : system.density;
            sInitialDensity = system.density;
        }
    }

    /**
     * Sets density, scaledDensity and densityDpi of the given resources (and of the application's)
     * so that the screen is designWidthDp dp wide.
     */
    public void adapterScreenSize(Context appContext, Resources resources, int designWidthDp) {
        if (resources == null || designWidthDp <= 0) {
            return;
        }
        initAppInitialDensity();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        if (widthPixels <= 0) {
            return;
        }
        float density = (float) widthPixels / designWidthDp;
        float fontScale = sInitialDensity > 0 ? sInitialScaledDensity / sInitialDensity : 1f;
        float scaledDensity = density * fontScale;
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);

        apply(metrics, density, scaledDensity, densityDpi);
        if (appContext == null && mActivity != null) {
            appContext = mActivity.getApplicationContext();
        }
        if (appContext != null) {
            Resources appResources = appContext.getResources();
            if (appResources != null && appResources != resources) {
                apply(appResources.getDisplayMetrics(), density, scaledDensity, densityDpi);
            }
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        if (metrics.density == density && metrics.scaledDensity == scaledDensity
                && metrics.densityDpi == densityDpi) {
            return;
        }
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
