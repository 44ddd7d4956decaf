/*
 * Listener whose isViewVisible defaults to true, so an implementation that does not override it
 * reports the view as visible on every call.
 */
package com.rm.lib.webview;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface OnWebViewContainerListener {
    default boolean isViewVisible(){
        if (0 != 0) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return true;
    }
}
