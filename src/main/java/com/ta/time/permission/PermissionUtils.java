/*
 * Answers whether the app holds the write-storage or read-phone-state permission. Both public
 * checks go through hasPermission and turn any thrown Throwable into false. hasPermission uses
 * checkSelfPermission only when both the device API and the target SDK are at least M. Otherwise
 * it uses PermissionChecker.checkPermission, which also consults app ops.
 */
package com.ta.time.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ta.time.util.DeviceUtils;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

public class PermissionUtils {

	public static boolean hasWriteStoragePermission(Context context) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		try {
			return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} catch (Throwable e) {
			return false;
		}
	}

	public static boolean hasReadPhoneStatePermission(Context context) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		try {
			return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
		} catch (Throwable e) {
			return false;
		}
	}

	private static boolean hasPermission(Context context, String permissionName) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// A null context counts as not granted.
		if (context == null) {
			return false;
		}

		int permissionResult = PackageManager.PERMISSION_DENIED;
		int targetApiLevel = DeviceUtils.getTargetSdkVersion(context);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (targetApiLevel >= Build.VERSION_CODES.M) {
				permissionResult = context.checkSelfPermission(permissionName);
			} else {
				permissionResult = PermissionChecker.checkPermission(context, permissionName);
			}
		} else {
			permissionResult = PermissionChecker.checkPermission(context, permissionName);
		}

		// Only exactly PERMISSION_GRANTED (0) counts; both -1 and -2 give false.
		return permissionResult == PackageManager.PERMISSION_GRANTED;
	}
}
