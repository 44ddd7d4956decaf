/*
 * A read-only holder for the newest version's name, code, download URL and note from the
 * version-check reply. Its fields have getters only.
 */
package com.welreria.switcher.bean.bo;

/**
 * The newest app version, from POST /rfriend/common/android/version.
 */
public class VersionUpdateInfoResponse {

    private String versionName;
    private int versionCode;
    private String downloadUrl;
    private String updateNote;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateNote() {
        return updateNote;
    }
}
