/*
 * Copies the version name, download URL and update note from the backend reply into final fields.
 * The version code is not copied.
 */
package com.welreria.switcher.bean.vo;

import com.welreria.switcher.bean.bo.VersionUpdateInfoResponse;

/**
 * The newest version as the update dialog shows it.
 */
public class VersionUpdateInfoViewData {

    private final String versionName;
    private final String downloadUrl;
    private final String updateNote;

    /**
     * response must be non-null. Its values are read only once here, so later changes to it are
     * not reflected.
     */
    public VersionUpdateInfoViewData(VersionUpdateInfoResponse response) {
        versionName = response.getVersionName();
        downloadUrl = response.getDownloadUrl();
        updateNote = response.getUpdateNote();
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateNote() {
        return updateNote;
    }
}
