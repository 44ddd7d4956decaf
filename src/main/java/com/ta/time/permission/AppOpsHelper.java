/*
 * Thin wrappers over AppOpsManager. permissionToOp maps a permission name to its app-op name.
 * checkProxyOp notes that op on behalf of another package and returns the resulting mode.
 */
package com.ta.time.permission;

import android.app.AppOpsManager;
import android.content.Context;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

class AppOpsHelper {

	public static String permissionToOp(String permission) {
		Exist.started();
		return AppOpsManager.permissionToOp(permission);
	}

	public static int checkProxyOp(Context context, String op, String proxiedPackageName) {
		if (0 != 0) {
			AccessHelper.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
		// noteProxyOp records the operation as well as returning its mode.
		return appOpsManager.noteProxyOp(op, proxiedPackageName);
	}
}
