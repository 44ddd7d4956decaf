package com.rm.kit.requestpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Checks and requests runtime permissions. A request that is not already granted goes through
 * PermissionActivity, which hands the outcome to the listener kept here under a fresh key.
 */
public final class PermissionsUtil {

    private static final String DEFAULT_TITLE = "请打开权限";
    private static final String DEFAULT_CONTENT = "需要%s权限，是否去设置";
    private static final String DEFAULT_CANCEL = "取消";
    private static final String DEFAULT_ENSURE = "设置";

    private static final Map<String, PermissionListener> LISTENERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();

    private PermissionsUtil() {
    }

    /**
     * The texts of the dialog that offers to open the settings. Empty parts fall back to the
     * defaults.
     */
    public static class TipInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        final String title;
        final String content;
        final String cancel;
        final String ensure;

        public TipInfo(@Nullable String title, @Nullable String content, @Nullable String cancel, @Nullable String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    /**
     * @return true if every permission is granted (also for none)
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(@NonNull Activity activity, @NonNull PermissionListener listener, @NonNull String... permissions) {
        requestPermission(activity, null, listener, permissions);
    }

    /**
     * Calls listener.permissionGranted at once when everything is already granted; otherwise
     * PermissionActivity asks and reports back. tip, when given, replaces the settings dialog's
     * texts.
     */
    public static void requestPermission(@NonNull Context context, @Nullable TipInfo tip,
                                         @NonNull PermissionListener listener, @NonNull String... permissions) {
        if (hasPermission(context, permissions)) {
            if (listener != null) {
                listener.permissionGranted(permissions);
            }
            return;
        }
        String key = String.valueOf(NEXT_KEY.incrementAndGet()) + "_" + System.currentTimeMillis();
        if (listener != null) {
            LISTENERS.put(key, listener);
        }
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        if (tip != null) {
            intent.putExtra("tip", tip);
        }
        intent.putExtra("isDirectSetting", false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Removes and returns the listener kept under key, or null.
     */
    public static PermissionListener fetchListener(String key) {
        if (key == null) {
            return null;
        }
        return LISTENERS.remove(key);
    }

    /**
     * @return true if there are results and all of them are PERMISSION_GRANTED
     */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * After a denial: true when a permission that is still missing could not be asked for at all,
     * because it was already refused for good before this request (the system showed no prompt
     * before, and shows none now). Then only the settings screen can grant it.
     *
     * @param oriHasPermissions                     grant state of each permission before the request
     * @param oriShouldShowRequestPermissionRationales rationale state of each permission before the request
     */
    public static boolean isShouldOpenSetting(Activity activity, String[] permissions,
                                              boolean[] oriHasPermissions,
                                              boolean[] oriShouldShowRequestPermissionRationales) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (PermissionChecker.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            boolean hadPermission = oriHasPermissions != null && i < oriHasPermissions.length && oriHasPermissions[i];
            boolean hadRationale = oriShouldShowRequestPermissionRationales != null
                    && i < oriShouldShowRequestPermissionRationales.length
                    && oriShouldShowRequestPermissionRationales[i];
            boolean rationaleNow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!hadPermission && !hadRationale && !rationaleNow) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the app's details page in the system settings.
     */
    public static void openSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                // No settings app to open.
            }
        }
    }

    /**
     * Opens the settings screen of the given action (e.g. location sources); the app's details
     * page if there is no such screen.
     */
    public static void openSomeActivitySetting(Activity activity, String action) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            openSetting(activity);
            return;
        }
        try {
            activity.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            openSetting(activity);
        }
    }

    /**
     * Asks whether to open the settings for the missing permissions: "请打开权限",
     * "&lt;app name&gt;需要X、Y权限，是否去设置", with 取消 and 设置.
     */
    public static void showMissingPermissionDialog(final Activity activity, String[] permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String names = TextUtils.join("、", PermissionConfig.transformText(activity, permissions));
        String content = activity.getString(R.string.app_name)
                + String.format(Locale.getDefault(), DEFAULT_CONTENT, names);
        new AlertDialog.Builder(activity)
                .setTitle(DEFAULT_TITLE)
                .setMessage(content)
                .setNegativeButton(DEFAULT_CANCEL, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(DEFAULT_ENSURE, (dialog, which) -> {
                    dialog.dismiss();
                    openSetting(activity);
                })
                .setCancelable(false)
                .show();
    }
}
