package com.ta.time.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

final class PermissionChecker {

	/**
	 * Finer-grained permission check against a specific process and user id.
	 * 
	 * @param context
	 *            Context used to check the permission and look up packages
	 * @param permission
	 *            The permission to check.
	 * @param pid
	 *            Process id of the app to check.
	 * @param uid
	 *            User id of the app to check.
	 * @param packageName
	 *            Package names of the app to check. If null it is determined from the
	 *            <code>uid</code>.
	 * @return 0 if granted, -1 if denied, or -2 if the app op is not allowed.
	 */
	public static int checkPermissionForUid(Context context, String permission, int pid, int uid, String packageName) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// A runtime denial ends the check before any app op is noted.
		if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
			return PackageManager.PERMISSION_DENIED;
		}

		final String op = AppOpsHelper.permissionToOp(permission);
		// Permissions with no matching app op rely on the runtime check alone.
		if (op == null) {
			return PackageManager.PERMISSION_GRANTED;
		}

		if (packageName == null) {
			String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
			// A uid with no packages cannot have an op attributed to it, so it counts as denied.
			if (packageNames == null || packageNames.length <= 0) {
				return PackageManager.PERMISSION_DENIED;
			}
			// When several packages share the uid, only the first one is used.
			packageName = packageNames[0];
		}

		// Any mode other than allowed, including ignored and default, yields -2.
		if (AppOpsHelper.checkProxyOp(context, op, packageName) != AppOpsManager.MODE_ALLOWED) {
			return -2;
		}
		return PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Checks whether you have been granted a particular permission.
	 * 
	 * @param permission
	 *            The name of the permission being checked.
	 * @param context
	 *            Context
	 * @return 0 if you have the permission, or -1 or -2 otherwise.
	 */
	public static int checkPermission(Context context, String permission) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Checks the calling process under its own pid, uid and package name.
		return checkPermissionForUid(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
	}
}
