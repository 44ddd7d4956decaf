/*
 * Small stand-in for the app-update downloader library (com.azhon.appupdate), which is not served
 * here. Only the members the app calls, written from its callers.
 */
package com.azhon.appupdate.config;

/**
 * How a download behaves: logging, opening the installer at the end, and a toast at the start.
 */
public class UpdateConfiguration {

    private boolean enableLog;
    private boolean jumpInstallPage;
    private boolean showBgdToast;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    /**
     * A progress notice, which this stand-in does not show.
     */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }
}
