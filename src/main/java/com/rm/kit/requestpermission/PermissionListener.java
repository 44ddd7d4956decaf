/*
 * Callback that receives the requested permissions once, on either grant or denial.
 */
package com.rm.kit.requestpermission;

import android.support.annotation.NonNull;

public interface PermissionListener {

    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
