/*
 * Asks for the runtime permissions passed in the intent extras, reports the outcome to the
 * PermissionListener that PermissionsUtil.fetchListener returns for the "key" extra, and then
 * finishes. onCreate either shows a settings dialog at once ("isDirectSetting") or records the
 * current grant and rationale state and calls the system request. onRequestPermissionsResult then
 * reports a grant, shows the settings dialog, or reports a denial. After the user goes to settings
 * and comes back, onRestart checks the permissions again, guarded by isGoToSetting.
 */
package com.rm.kit.requestpermission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings({"unused", "WeakerAccess"})

public class PermissionActivity extends AppCompatActivity {

    // Lets onRequestPermissionsResult ignore results that belong to other requests.
    private static final int PERMISSION_REQUEST_CODE = 42;
    // Format string with one %s; onCreate puts the app name in front and fills %s only when no
    // "tip" extra was given.
    private String defaultContent = "需要%s权限，是否去设置";
    private final String defaultTitle = "请打开权限";
    private final String defaultCancel = "取消";
    private final String defaultEnsure = "设置";
    private PermissionsUtil.TipInfo tipInfo;
    private String[] permission;
    private String key;
    // Set only by a dialog's positive button, so onRestart checks again only after a trip to
    // settings and not after any other return from the background.
    boolean isGoToSetting;
    // Grant state taken before the request; passed with the rationale array to
    // PermissionsUtil.isShouldOpenSetting to decide between the settings dialog and a plain
    // denial.
    private boolean[] oriHasPermissions;
    private boolean[] oriShouldShowRequestPermissionRationales;
    private AlertDialog settingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a permission array there is nothing to ask for, so the activity finishes before
        // any listener is called.
        if (getIntent() == null || !getIntent().hasExtra("permission") ||
                getIntent().getStringArrayExtra("permission") == null) {
            finish();
            return;
        }
        // Done before String.format, so the app name ends up in front of the message, not inside
        // the %s.
        defaultContent = getResources().getString(R.string.app_name) + defaultContent;

        boolean isSetting = getIntent().getBooleanExtra("isDirectSetting", false);
        permission = getIntent().getStringArrayExtra("permission");
        key = getIntent().getStringExtra("key");
        Serializable info = getIntent().getSerializableExtra("tip");
        if (info == null){
            // Joins the display names from PermissionConfig.transformText with "、"; for two names
            // A and B, %s becomes "A、B".
            defaultContent = String.format(Locale.getDefault(), defaultContent, TextUtils.join("、", PermissionConfig.transformText(this, permission)));
            tipInfo = new PermissionsUtil.TipInfo(defaultTitle, defaultContent, defaultCancel, defaultEnsure);
        }else{
            tipInfo = (PermissionsUtil.TipInfo) info;
        }

        if (isSetting){
            String directSettingAction = getIntent().getStringExtra("directSettingAction");
            // A non-empty action opens the dialog that goes to that particular settings screen;
            // otherwise the dialog goes to the general settings.
            if (!TextUtils.isEmpty(directSettingAction)){
                showSomeSettingActionDialog(directSettingAction);
            }else{
                showMissingPermissionDialog();
            }
        }else{
            // Both snapshots must be taken before requestPermissions, because the request changes
            // the grant and rationale state they record.
            initOriHasPermissions(permission);
            initOriShouldShowRequestPermissionRationales(permission);
            requestPermissions(permission);
        }
    }

    private void initOriHasPermissions(String[] permissions){
        oriHasPermissions = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            oriHasPermissions[i] = PermissionChecker.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void initOriShouldShowRequestPermissionRationales(String[] permissions){
        oriShouldShowRequestPermissionRationales = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            oriShouldShowRequestPermissionRationales[i] = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isGoToSetting){
            if (PermissionsUtil.hasPermission(this, permission)){
                // Fine location also needs GPS switched on; if GPS is off the result is a denial
                // even though the permission was granted.
                if (Arrays.asList(permission).contains(Manifest.permission.ACCESS_FINE_LOCATION)){
                    if (PermissionsUtil.isGPSEnabled(this)){
                        permissionsGranted();
                    }else{
                        permissionsDenied();
                    }
                }else{
                    permissionsGranted();
                }
            }else{
                permissionsDenied();
            }
            // Cleared so that a later restart does not report a second time.
            isGoToSetting = false;
        }
    }

    private void requestPermissions(String[] permissions){
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Needs every grant result to pass and a fresh check of the returned permissions to
            // succeed.
            if (PermissionsUtil.isGranted(grantResults) && PermissionsUtil.hasPermission(this, permissions)) {
                permissionsGranted();
            } else {
                // Checks the requested array, which lines up index by index with both snapshot
                // arrays, not the array from the callback.
                if (PermissionsUtil.isShouldOpenSetting(this, permission, oriHasPermissions, oriShouldShowRequestPermissionRationales)) {
                    showMissingPermissionDialog();
                } else {
                    permissionsDenied();
                }
            }
        }
    }

    /**
     * Display settings dialog box
     */
    private void showMissingPermissionDialog() {
        // Closes any earlier dialog so only one is on screen at a time.
        dismissSettingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TextUtils.isEmpty(tipInfo.title) ? defaultTitle: tipInfo.title);
        builder.setMessage(TextUtils.isEmpty(tipInfo.content) ? defaultContent : tipInfo.content);

        // 拒绝
        builder.setNegativeButton(TextUtils.isEmpty(tipInfo.cancel) ? defaultCancel : tipInfo.cancel,
                (dialog, which) -> permissionsDenied());

        builder.setPositiveButton(TextUtils.isEmpty(tipInfo.ensure) ? defaultEnsure : tipInfo.ensure,
                (dialog, which) -> {
                    isGoToSetting = true;
                    PermissionsUtil.openSetting(PermissionActivity.this);
                });
        // The dialog cannot be cancelled, so the user must either deny, which notifies the
        // listener, or go to settings, which leads to the check in onRestart.
        builder.setCancelable(false);
        settingDialog = builder.show();
    }

    // Same flow as showMissingPermissionDialog, but the positive button opens the given action
    // through PermissionsUtil.openSomeActivitySetting.
    private void showSomeSettingActionDialog(String action) {
        dismissSettingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TextUtils.isEmpty(tipInfo.title) ? defaultTitle: tipInfo.title);
        builder.setMessage(TextUtils.isEmpty(tipInfo.content) ? defaultContent : tipInfo.content);
        builder.setNegativeButton(TextUtils.isEmpty(tipInfo.cancel) ? defaultCancel : tipInfo.cancel,
                (dialog, which) -> permissionsDenied());
        builder.setPositiveButton(TextUtils.isEmpty(tipInfo.ensure) ? defaultEnsure : tipInfo.ensure,
                (dialog, which) -> {
                    isGoToSetting = true;
                    PermissionsUtil.openSomeActivitySetting(PermissionActivity.this, action);
                });
        builder.setCancelable(false);
        settingDialog = builder.show();
    }

    private void dismissSettingDialog(){
        if (settingDialog != null){
            if (settingDialog.isShowing()){
                settingDialog.dismiss();
            }
            settingDialog = null;
        }
    }

    // Passes the originally requested array to the listener, if one is registered under key, and
    // then finishes the activity.
    final void permissionsDenied(){
        PermissionListener listener = PermissionsUtil.fetchListener(key);
        if (listener  != null){
            listener.permissionDenied(permission);
        }
        finish();
    }

    // Counterpart of permissionsDenied; both end by finishing the activity.
    private void permissionsGranted(){
        PermissionListener listener = PermissionsUtil.fetchListener(key);
        if (listener  != null){
            listener.permissionGranted(permission);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog so it does not outlive the activity's window.
        isGoToSetting = false;
        dismissSettingDialog();
        PermissionsUtil.fetchListener(key);//remove
        super.onDestroy();
    }
}
