package com.rm.kit.lib_carchat_media.picker.requestpermission;

/**
 * Receives the outcome of a permission request together with the requested permission array; the
 * kit's PermissionsUtil takes it as its own listener.
 */
public interface PermissionListener extends com.rm.kit.requestpermission.PermissionListener {
    /**
     * 通过
     */
    void permissionGranted(String[] permission);

    /**
     * 拒绝
     */
    void permissionDenied(String[] permission);
}
