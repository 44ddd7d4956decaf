package com.rm.kit.lib_carchat_media.picker.requestpermission;

/**
 * Receives the outcome of a permission request together with the requested permission array.
 */
public interface PermissionListener {
    /**
     * 通过
     */
    void permissionGranted(String[] permission);

    /**
     * 拒绝
     */
    void permissionDenied(String[] permission);
}
