/*
 * Receives an activity result as request code, result code and Intent, in the same order as
 * onActivityResult.
 */
package com.rm.lib.webview;

import android.content.Intent;

public interface IActivityResultCallback {
    void onResultCallback(int requestCode, int resultCode, Intent data);
}
