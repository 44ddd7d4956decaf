package com.rm.lib.res.r.interfaces;

/**
 * Told whether the app-update dialog is to show, so that other dialogs can wait for it.
 */
public interface OnNeedShowAppUpdateListener {

    void onNeedShowAppUpdate(boolean show);
}
